/*
 * Holds a status string and a message string, each set and read through its own getter and setter.
 */
package sfa.marg;

public class RateUsModel {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
