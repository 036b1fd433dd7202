/*
 * Marker type for the home interactor; it declares no methods.
 */
package com.mg.kode.kodebrowser.ui.home;

public interface IHomeInteractor {
}
