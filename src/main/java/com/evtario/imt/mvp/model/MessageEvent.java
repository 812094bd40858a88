package com.evtario.imt.mvp.model;

/**
 * The EventBus event that Utils.sendActionMsg posts: an action id with its message and data.
 */
public class MessageEvent {

    private int actionId;
    private String message;
    private Object data;

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
