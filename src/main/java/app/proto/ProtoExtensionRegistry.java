/*
 * Declares Kotlin metadata protobuf extensions that attach annotation lists, an int and an
 * annotation argument value to metadata messages, and adds them all to a registry. Each field is
 * built once when the class loads. registerAllExtensions only hands those instances to the
 * registry, so a registry passed through it can parse these fields when reading messages. The
 * order of add calls does not affect lookup, since each extension is keyed by its containing
 * message and its number.
 */
package app.proto;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

/**
 * Protobuf extensions and their registration.
 */
public abstract class ProtoExtensionRegistry {

    /**
     * Number 151 also appears on Property below; extension numbers only need to be unique per
     * containing message.
     */
    public static final GeneratedMessageLite.GeneratedExtension intExtension151 = GeneratedMessageLite.newSingularGeneratedExtension(
            ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);

    /**
     * Eight extensions share number 150, each on a different containing message, all carrying Annotation.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150 = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Also number 150, but on Constructor; the containing message keeps it apart from the Class
     * extension.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Second = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Annotations on Function, repeated and not packed, as the false argument says.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Third = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Property annotations under 150; the 152 and 153 lists below are further fields on the same
     * message, decoded on their own because their numbers differ.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Fourth = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * A second Property annotation list at 152, with the same Annotation element type and unpacked
     * encoding.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension152 =
            GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * A third Property annotation list at 153, built the same way as 152.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension153 =
            GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Built as a singular extension like the int extension, passing the Value default twice.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension151 =
            GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(),
                    ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);

    /**
     * EnumEntry annotations; the enum map is null because the elements are messages, not enum
     * values.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Fifth = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Annotations on ValueParameter under number 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Sixth = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Annotations on Type under number 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Seventh = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Annotations on TypeParameter under number 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension messageExtension150Eighth = GeneratedMessageLite.newRepeatedGeneratedExtension(
            ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);

    /**
     * Each extension goes into the registry under its containing message and number; the eleven
     * pairs here are all different.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        // Package extension 151, an int32 that reads as 0 when absent.
        registry.add(intExtension151);

        registry.add(messageExtension150);
        registry.add(messageExtension150Second);
        registry.add(messageExtension150Third);
        registry.add(messageExtension150Fourth);

        // Property ends up with extensions 150, 151, 152 and 153.
        registry.add(messageExtension152);
        registry.add(messageExtension153);
        // Adds the singular Property extension 151, whose value is one Annotation.Argument.Value
        // rather than a list.
        registry.add(messageExtension151);

        // The last four extensions add number 150 to EnumEntry, ValueParameter, Type and
        // TypeParameter.
        registry.add(messageExtension150Fifth);
        registry.add(messageExtension150Sixth);
        registry.add(messageExtension150Seventh);
        registry.add(messageExtension150Eighth);
    }

}
