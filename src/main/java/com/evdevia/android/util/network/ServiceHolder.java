/*
 * Holds one shared ApiService, which is null until setService is called.
 */
package com.evdevia.android.util.network;

public enum  ServiceHolder {

    INSTANCE;

    private ApiService service;

    public ApiService getService() {
        return service;
    }

    public void setService(ApiService service) {
        this.service = service;
    }
}
