/*
 * Holds a display label together with the message text that belongs to it.
 */
package com.evravan.atelier.ui.components

data class ConciergeTopic(
    val label: String,
    val message: String,
)
