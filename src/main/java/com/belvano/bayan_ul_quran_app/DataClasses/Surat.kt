/*
 * Pairs a mutable integer id with a mutable name.
 */
package com.belvano.bayan_ul_quran_app.DataClasses

data class Surat(var id: Int,var name: String)
