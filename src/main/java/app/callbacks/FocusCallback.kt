package app.callbacks

import app.ui.DispatchAction

/**
 * The import sheet's submit click as the import sheet uses it: the multi-kind callback
 * [DispatchAction] of [kind] (7: clears [focus], then runs [submit]), under the function interface
 * the sheet casts it to.
 */
class FocusCallback(focus: Any?, kind: Int, submit: Any?) : () -> Any? {
    /**
     * Built once here, so every click reuses the same DispatchAction of this kind.
     */
    private val action = DispatchAction(focus, kind, submit)

    override fun invoke(): Any? = action.invoke()
}
