package com.example.basemode.entity;

/**
 * Reply of the answer game's question request.
 */
public class GetQuestionsEntity {
}
