package com.bravador.devswall.status.fragment;

/**
 * A details page that is told when the pager brings it on screen or moves it away.
 */
public interface PanoramaFragmentInterfaceDetails {

    void fragmentBecameVisible();

    void fragmentBecameHide();
}
