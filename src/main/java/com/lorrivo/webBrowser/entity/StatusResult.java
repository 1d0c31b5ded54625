/*
 * A result string and a message; result is "fail" until something assigns it.
 */
package com.lorrivo.webBrowser.entity;

public class StatusResult {
    public String result = "fail";
    public String message;

    @Override
    public String toString() {
        // Quotes both fields, so a null message prints as 'null'.
        return "StatusResult{" +
                "result='" + result + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
