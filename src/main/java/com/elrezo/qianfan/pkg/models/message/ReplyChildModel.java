/*
 * Flat, serializable record of one reply: the sender's id and name, the renderid and rendername
 * pair, the user picture, the text and the date, all as strings. ReplyParentModel keeps a list of
 * these, so a parent passed through Java serialization carries its replies with it.
 */
package com.elrezo.qianfan.pkg.models.message;

import java.io.Serializable;

public class ReplyChildModel implements Serializable {
    private String senderid;
    private String sendername;
    private String renderid;
    private String rendername;
    private String userPic;
    private String content;
    /**
     * Date is an unparsed string, so ordering replies by it depends on its text format.
     */
    private String date;

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getRenderid() {
        return renderid;
    }

    public void setRenderid(String renderid) {
        this.renderid = renderid;
    }

    public String getRendername() {
        return rendername;
    }

    public void setRendername(String rendername) {
        this.rendername = rendername;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
