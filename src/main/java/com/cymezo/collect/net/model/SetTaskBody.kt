/*
 * Carries a spec id, an administrator id and five key strings, all as text.
 */
package com.cymezo.collect.net.model

data class SetTaskBody (
    val spec_id: String,
    val administrator_id: String,
    val key1: String,
    val key2: String,
    val key3: String,
    val key4: String,
    val key5: String
)
