package io.gallero.genericdocument.entity;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class NamePairHelper {

    private NamePairHelper() {
    }

    /**
     * The pair typeId to the properties of a document type with the given label.
     */
    public static Pair<String, DocumentProperties> documentPair(String label, String typeId) {
        return TuplesKt.to(typeId, new DocumentProperties(label));
    }
}
