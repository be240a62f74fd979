package com.example.basemode.entity;

/**
 * Reply of the piggy-bank config request.
 */
public class PiggyBankConfigEntity {
}
