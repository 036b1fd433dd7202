/*
 * Implements the home interactor type, which declares no members, and adds none.
 */
package com.mg.kode.kodebrowser.ui.home;

public class HomeInteractor implements IHomeInteractor {
}
