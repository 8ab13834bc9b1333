package cn.alvodex.teacher.ui.presenter;

import cn.alvodex.teacher.model2.Answer;
import cn.alvodex.teacher.model2.Question;
import cn.alvodex.teacher.ui.callback.StringListCallback;
import cn.alvodex.teacher.ui.view.StudentListView;
import cn.selvonia.commons.tools.GsonU;
import cn.selvonia.commons.tools.ListU;
import cn.selvonia.commons.tools.StringU;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The test pages' work: shows a test item's question, or its questions, and checks the answers
 * given on the page. An answer whose result is "1" is the correct one.
 */
public class TestFragmentPresenter implements StringListCallback {

    private final StudentListView view;
    private Question question;

    public TestFragmentPresenter(StudentListView view) {
        this.view = view;
    }

    /**
     * Shows the item of the test JSON: its "questions" when it has them (a passage with several
     * questions), else its one question.
     */
    @Override
    public void showText(String testJson) {
        if (StringU.isEmpty(testJson)) {
            return;
        }
        question = GsonU.convert(testJson, Question.class);
        List<Question> questions = GsonU.getListByKey(testJson, "questions", new TypeToken<List<Question>>() {
        }.getType());
        if (ListU.notEmpty(questions)) {
            view.showStudents(questions);
        } else {
            view.showStudent(question);
        }
    }

    /** The option at position i was chosen; its result "1" makes it correct. */
    @Override
    public void showItem(int i, String result) {
        view.setItemChecked(i, StringU.equals(result, "1"));
    }

    /**
     * The words of a jumbled sentence put in order so far: the last one is correct when the words
     * so far begin the correct sentence, word for word.
     */
    @Override
    public void showList(List<String> words) {
        if (ListU.isEmpty(words)) {
            return;
        }
        String[] sentence = StringU.split(getCorrectAnswer());
        boolean correct = words.size() <= sentence.length;
        for (int i = 0; correct && i < words.size(); i++) {
            correct = StringU.equals(words.get(i), sentence[i]);
        }
        view.setItemChecked(words.size() - 1, correct);
    }

    /** The text of the question's answer whose result is "1"; "" when there is none. */
    private String getCorrectAnswer() {
        if (question != null && question.getAnswers() != null) {
            for (Answer answer : question.getAnswers()) {
                if (StringU.equals(answer.getResult(), "1")) {
                    return answer.getAnswer();
                }
            }
        }
        return "";
    }
}
