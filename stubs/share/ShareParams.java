// Stand-in for the feedback library's message (not served by Maven Central): recipient, subject, body and an attached log.
package share;

public class ShareParams {
    public String to = "";
    public String title = "";
    public String body = "";
    public String log = "";

    public void setContent(String to, String title, String body, String log) {
        this.to = to == null ? "" : to;
        this.title = title == null ? "" : title;
        this.body = body == null ? "" : body;
        this.log = log == null ? "" : log;
    }
}
