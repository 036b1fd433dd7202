/*
 * Marker type for the news interactor; it declares no methods.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section;

public interface INewsInteractor {
}
