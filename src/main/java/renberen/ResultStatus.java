/*
 * Gives each result outcome a numeric code: 0 for success, -1 for error.
 */
package renberen;

public enum ResultStatus {
    SUCCESS(0), ERROR(-1);

    public final int code;

    ResultStatus(int i) {
        this.code = i;
    }
}
