/*
 * Public mutable display fields; status starts at -1 and count at 0.
 */
package app.workout;

public class ModuleParams {
    public String title;
    public String subtitle;
    public String body;
    public int status = -1;
    public int count;
}
