/*
 * Plain holder of three strings: a name, its value and a detail.
 */
package unnamed;

public final class InfoEntry {
    public String name;
    public String value;
    public String detail;
}
