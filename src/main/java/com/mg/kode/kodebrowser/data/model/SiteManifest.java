package com.mg.kode.kodebrowser.data.model;

import java.util.List;

/**
 * The part of a web app manifest that is read: its icons.
 */
public class SiteManifest {
    public List<SiteIcon> icons;

    public static class SiteIcon {
        public String src;
        public String sizes;
    }
}
