@file:JvmName("ResultModelKt")

package de.veltevan.android.module.networkingwallet.core.model

// Ruft next mit den Daten eines Erfolgs auf; ein Fehler wird unverändert weitergereicht
@Suppress("UNCHECKED_CAST")
fun <T : Any, V : Any> ResultModel<T>.chain(next: (T) -> ResultModel<V>): ResultModel<V> =
    when (this) {
        is ResultModel.Success -> next(data) as ResultModel<V>
        is ResultModel.Error -> this as ResultModel<V>
    }
