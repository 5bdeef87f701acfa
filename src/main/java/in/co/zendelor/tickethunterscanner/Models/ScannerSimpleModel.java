package in.co.zendelor.tickethunterscanner.Models;

/**
 * The verify API's answer: its status and message, both "" until set.
 */
public class ScannerSimpleModel {
    private String status = "";
    private String status_Message = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_Message(String status_Message) {
        this.status_Message = status_Message;
    }
}
