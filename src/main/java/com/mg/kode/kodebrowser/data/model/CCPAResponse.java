/*
 * Gson-mapped holder for one boolean read from the JSON key "isCCPA", exposed through a getter and
 * setter.
 */
package com.mg.kode.kodebrowser.data.model;

import com.google.gson.annotations.SerializedName;

public class CCPAResponse {

    @SerializedName("isCCPA")
    private boolean isCCPA;

    public boolean isCCPA() {
        return isCCPA;
    }

    public void setCCPA(boolean ccpa) {
        isCCPA = ccpa;
    }
}
