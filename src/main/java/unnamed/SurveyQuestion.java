package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One question of a survey ad creative: whether one or several of its choices are picked, its
 * text and its choices.
 */
public class SurveyQuestion {
    public enum Type {
        SINGLE("single"),
        MULTIPLE("multiple");

        /** The question type as the ad server names it ("qType"). */
        public final String code;

        Type(String code) {
            this.code = code;
        }
    }

    public final Type type;
    public final String text;
    public final List<String> choices;

    public SurveyQuestion(Type type, String text, List<String> choices) {
        this.type = type;
        this.text = text;
        this.choices = choices;
    }

    /** The creative's "questions": each with its "qType", "qDesc" and "choices". */
    public static List<SurveyQuestion> parseList(JSONArray array) {
        List<SurveyQuestion> questions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject question = array.optJSONObject(i);
            if (question == null) {
                continue;
            }
            List<String> choices = new ArrayList<>();
            JSONArray options = question.optJSONArray("choices");
            for (int j = 0; options != null && j < options.length(); j++) {
                choices.add(options.optString(j));
            }
            Type type = Type.MULTIPLE.code.equals(question.optString("qType")) ? Type.MULTIPLE : Type.SINGLE;
            questions.add(new SurveyQuestion(type, question.optString("qDesc"), choices));
        }
        return questions;
    }
}
