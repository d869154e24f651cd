/*
 * Pairs a file name with its checksum; Downloader expects the checksum as the 32 lowercase hex
 * digits of the file's MD5.
 */
package Dalvotro.objects;

public class MyFile {

    private String filename;
    private String checksum;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
