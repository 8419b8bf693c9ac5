/*
 * Maps each supported root document kind to a GenericDocument.Type descriptor and exposes a fixed
 * list of all kinds through the Companion holder. Each constant builds its descriptor once at enum
 * initialisation, and getType returns that same instance. Callers reach the list through
 * Companion.getALL_TYPES.
 */
package io.gallero.genericdocument.entity;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RootDocumentType {
    /**
     * Every constant passes its own name for all three descriptor arguments, so adding a kind
     * means repeating the name three times.
     */
    MRZ(new GenericDocument.Type("MRZ", "MRZ", "MRZ")),
    DeIdCardFront(new GenericDocument.Type("DeIdCardFront", "DeIdCardFront", "DeIdCardFront")),
    DeIdCardBack(new GenericDocument.Type("DeIdCardBack", "DeIdCardBack", "DeIdCardBack")),
    DePassport(new GenericDocument.Type("DePassport", "DePassport", "DePassport")),
    DeDriverLicenseFront(new GenericDocument.Type("DeDriverLicenseFront", "DeDriverLicenseFront", "DeDriverLicenseFront")),
    DeDriverLicenseBack(new GenericDocument.Type("DeDriverLicenseBack", "DeDriverLicenseBack", "DeDriverLicenseBack")),
    DeResidencePermitFront(new GenericDocument.Type("DeResidencePermitFront", "DeResidencePermitFront", "DeResidencePermitFront")),
    DeResidencePermitBack(new GenericDocument.Type("DeResidencePermitBack", "DeResidencePermitBack", "DeResidencePermitBack"));
    
    public static final Companion Companion = new Companion(null);
    /**
     * Written out by hand rather than taken from values(), so a new constant must also be added
     * here or getALL_TYPES will leave it out; the order matches declaration order.
     */
    private static final List<RootDocumentType> ALL_TYPES = CollectionsKt.listOf(new RootDocumentType[]{RootDocumentType.MRZ, RootDocumentType.DeIdCardFront, RootDocumentType.DeIdCardBack, RootDocumentType.DePassport, RootDocumentType.DeDriverLicenseFront, RootDocumentType.DeDriverLicenseBack, RootDocumentType.DeResidencePermitFront, RootDocumentType.DeResidencePermitBack});
    private final GenericDocument.Type type;

    RootDocumentType(GenericDocument.Type type) {
        this.type = type;
    }

    public final GenericDocument.Type getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final List<RootDocumentType> getALL_TYPES() {
            return RootDocumentType.ALL_TYPES;
        }
    }
}
