package app.callbacks

import app.ui.ResultHandlerLambda

/**
 * The import field's Done action as the import sheet uses it: the multi-kind callback
 * [ResultHandlerLambda] of [kind] (5: unless [text] is blank, clears [focus] and runs [submit]),
 * under the function interface the sheet casts it to.
 */
class TextFieldCallback(text: String, focus: Any?, submit: Any?, kind: Int) : (Any?) -> Any? {
    private val handler = ResultHandlerLambda(text, focus, submit, kind)

    /**
     * The argument is passed through unchanged. The kind-5 behaviour lives in ResultHandlerLambda.
     */
    override fun invoke(p: Any?): Any? = handler.invoke(p)
}
