/*
 * The version of a release, ordered by comparing pkgver and then pkgrel as plain strings, so
 * "1.10" sorts before "1.9".
 */
package Dalvotro.objects;

public class Release implements Comparable<Release> {

    private String pkgver;
    private String pkgrel;

    public void setpkgver(String pkgver) {
        this.pkgver = pkgver;
    }

    public void setPkgrel(String pkgrel) {
        this.pkgrel = pkgrel;
    }

    @Override
    public int compareTo(Release o) {
        int c = pkgver.compareTo(o.pkgver);
        return c != 0 ? c : pkgrel.compareTo(o.pkgrel);
    }
}
