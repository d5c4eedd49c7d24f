/*
 * Holds an import result: status code, imported entries, and unimported items.
 */
package com.evdevia.android.model.response

data class OpmlResponse(
    val Status: Int,
    val import_list: List<Import>,
    val unimport_list: List<Any>
)
