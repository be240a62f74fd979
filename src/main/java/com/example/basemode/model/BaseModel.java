package com.example.basemode.model;

/**
 * Reply envelope of every server call: code 200 means success, data holds the payload.
 */
public class BaseModel<T> {
    public int code;
    public T data;
}
