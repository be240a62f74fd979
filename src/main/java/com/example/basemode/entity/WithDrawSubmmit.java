package com.example.basemode.entity;

/**
 * Reply of a withdrawal request.
 */
public class WithDrawSubmmit {
}
