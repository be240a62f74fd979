package com.example.basemode.entity;

import java.util.List;

/**
 * Reply of the answer game's question request: one game's questions.
 */
public class GetQuestionsEntity {

    /**
     * GameActivity starts at index 0 of this list and ends the game after its last item.
     */
    private List<QuestionEntity> questions;

    public List<QuestionEntity> getQuestions() {
        return questions;
    }
}
