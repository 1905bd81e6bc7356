// Small working replacement for the AwesomeValidation library (not served here): only the style the app uses.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    TEXT_INPUT_LAYOUT
}
