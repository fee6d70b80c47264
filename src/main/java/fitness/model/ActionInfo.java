/*
 * Serializable holder for one action's image, title, name and done state; priority stays -1 until
 * a caller assigns it.
 */
package fitness.model;

import java.io.Serializable;

public class ActionInfo implements Serializable {
    public String image;
    public String title;
    public String name;
    public int priority = -1;
    public boolean done;

    public ActionInfo(String name, boolean done) {
        this.name = name;
        this.done = done;
    }
}
