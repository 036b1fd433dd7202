/*
 * Bridges a network manager's start-up callback to a CountDownLatch, so a thread blocked on the
 * latch resumes as soon as start-up reports completion.
 */
package com.lanmelix;

import com.lanmelix.core.async.SuccessCallback;

import java.util.concurrent.CountDownLatch;

final class LatchSuccessCallback extends SuccessCallback {

    private TimeServiceUtils owner;
    private CountDownLatch latch;

    LatchSuccessCallback(TimeServiceUtils owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public final void onFinished(Object data) {
        latch.countDown();
    }

}
