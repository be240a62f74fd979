/*
 * Holds one question text, its list of answer options and an integer answerId, with a getter and
 * setter for each.
 */
package com.example.basemode.entity;

import java.util.List;

public class QuestionEntity {

    /**
     * Stored apart from the options; nothing in this class checks that it equals any option's id.
     */
    private int answerId;
    private List<answer> answers;
    private String question;

    public int getAnswerId() {
        return answerId;
    }

    public List<answer> getAnswers() {
        return answers;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswers(List<answer> answers) {
        this.answers = answers;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Non-static inner class with a lowercase name; its two fields are package-private as well as
     * exposed through accessors.
     */
    public class answer{

        String content;
        int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
