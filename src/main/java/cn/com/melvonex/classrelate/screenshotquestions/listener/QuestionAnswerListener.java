/*
 * Callback through which option adapters report whether the question currently has an answer.
 */
package cn.com.melvonex.classrelate.screenshotquestions.listener;

public interface QuestionAnswerListener {

    void isQuestionDone(boolean isDone);
}
