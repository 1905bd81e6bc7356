// Small working replacement for the AwesomeValidation library (not served here): each rule checks the
// text of the EditText inside a TextInputLayout against a pattern and shows or clears the layout's error.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<Rule> rules = new ArrayList<>();

    /**
     * This stub ignores the style, unlike the library, whose style decides where errors show; here
     * each rule targets a TextInputLayout.
     */
    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int textInputLayoutId, Pattern pattern, int errorRes) {
        rules.add(new Rule(activity, textInputLayoutId, pattern, errorRes));
    }

    public void addValidation(Activity activity, int textInputLayoutId, String regex, int errorRes) {
        addValidation(activity, textInputLayoutId, Pattern.compile(regex), errorRes);
    }

    /** True when every rule matches; a failing layout shows its error, a passing one loses it. */
    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            TextInputLayout layout = (TextInputLayout) rule.activity.findViewById(rule.layoutId);
            String text = layout.getEditText().getText().toString();
            if (rule.pattern.matcher(text).matches()) {
                layout.setError(null);
            } else {
                layout.setError(rule.activity.getString(rule.errorRes));
                valid = false;
            }
        }
        return valid;
    }

    private static class Rule {
        final Activity activity;
        final int layoutId;
        final Pattern pattern;
        final int errorRes;

        Rule(Activity activity, int layoutId, Pattern pattern, int errorRes) {
            this.activity = activity;
            this.layoutId = layoutId;
            this.pattern = pattern;
            this.errorRes = errorRes;
        }
    }
}
