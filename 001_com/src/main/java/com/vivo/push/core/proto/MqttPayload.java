/*
 * Builds, when the class initializes, the protobuf file descriptor for this package's payload
 * messages and keeps one descriptor and one reflective accessor table per message type in static
 * fields. The static block hands the descriptor data to
 * FileDescriptor.internalBuildGeneratedFileFrom with no dependency files, and the library calls
 * back into the assigner, which stores the root descriptor and then fills each descriptor/table
 * pair by position in the file's message list. Message classes such as MqttPayload$ConnAckPayload
 * read these fields; because they are static fields of this class, reading one first runs this
 * class's initializer.
 */
package com.vivo.push.core.proto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class MqttPayload {
    private MqttPayload() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) { }

    /**
     * Set by the assigner in the static block; ConnAckPayload.getDescriptor and its accessor-table
     * lookups read this pair.
     */
    static Descriptor internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable;
    static Descriptor internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor;
    static FieldAccessorTable internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable;

    /**
     * Root descriptor of the whole file, stored by the assigner before any message descriptor is
     * read from it.
     */
    static FileDescriptor descriptor;

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"", "", ""};
        // Called back by the library once the file descriptor is built. It must set descriptor
        // first, because every later step reads message types through getDescriptor. The index
        // passed to get is the message's position in the file, so index 1 is ConnAckPayload; the
        // order of the static fields above differs from this order.
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            @Override
            public final ExtensionRegistry assignDescriptors(FileDescriptor root) {
                MqttPayload.descriptor = root;
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(0);
                // Each string array lists field names in camel case; the accessor table pairs each
                // name, in the descriptor's field order, with the matching get and has methods of
                // the message and builder classes.
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_ConnectPayload_descriptor, new String[]{"ClientId", "UserName", "Password", "NetType", "SdkVersion"});
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(1);
                // KeepAliveTime and Signature match getKeepAliveTime/hasKeepAliveTime and
                // getSignature/hasSignature in MqttPayload$ConnAckPayload.
                MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_ConnAckPayload_descriptor, new String[]{"KeepAliveTime", "Signature"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(2);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_SubscribePayload_descriptor, new String[]{"Topics"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(3);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_SubscribeTopic_descriptor, new String[]{"TopicName", "AppKey", "AppVersion", "SdkVersion", "AppPkgname"});
                MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(4);
                MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_SubAckPayload_descriptor, new String[]{"ReturnCode"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(5);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribePayload_descriptor, new String[]{"Topics"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(6);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubscribeTopic_descriptor, new String[]{"TopicName", "AppKey"});
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(7);
                MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_UnSubAckPayload_descriptor, new String[]{"ReturnCode"});
                MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor = MqttPayload.getDescriptor().getMessageTypes().get(8);
                MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_fieldAccessorTable = new FieldAccessorTable(MqttPayload.internal_static_com_vivo_push_core_proto_PubAckPayload_descriptor, new String[]{""});
                // Returning null tells the library there is no extension registry to reparse the
                // descriptor with.
                return null;
            }
        };
        // The empty array means this file descriptor depends on no other proto files.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }
}
