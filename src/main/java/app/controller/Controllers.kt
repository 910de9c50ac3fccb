/*
 * Contracts pairing an optional EditText with a clear or toggle action, plus a plain tool-click
 * callback.
 */
package app.controller

import android.widget.EditText

interface TextInputController {
    val editText: EditText?
    fun onTextCleared()
}

interface ToolController {
    fun onToolClicked()
}

interface PasswordToggleController {
    val passwordView: EditText?
    fun onPasswordToggled()
}
