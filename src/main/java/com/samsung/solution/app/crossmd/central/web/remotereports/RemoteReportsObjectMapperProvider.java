package com.samsung.solution.app.crossmd.central.web.remotereports;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerParameters;

import java.util.List;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import net.xoaframework.solutionplatform.reportgenerator.ReportContentEntry;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * JSON mapping of the remote reports resource: reads the platform types of the report parameters
 * through the mix-ins of ReportServerParameters, builds content entries through their constructors
 * and skips properties it does not know (e.g. the derived is* flags the caller writes).
 */
@Provider
public class RemoteReportsObjectMapperProvider implements ContextResolver<ObjectMapper> {

    private final ObjectMapper mapper;

    public RemoteReportsObjectMapperProvider() {
        mapper = new ObjectMapper();
        // Without this, any JSON property with no matching field or setter would make the read
        // fail.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The config is changed in place, so the mix-ins below apply to this mapper. They are
        // added before any read, because Jackson caches the deserializers it builds.
        DeserializationConfig config = mapper.getDeserializationConfig();
        ReportServerParameters.registerMixIns(config);
        config.addMixInAnnotations(ReportContentEntry.class, ContentEntryCreatorMixIn.class);
        config.addMixInAnnotations(ReportContentEntry.FieldDescriptor.class, FieldDescriptorCreatorMixIn.class);
    }

    @Override
    public ObjectMapper getContext(Class<?> type) {
        // The same mapper serves every type.
        return mapper;
    }

    /** Creator of a content entry from its JSON properties. */
    abstract static class ContentEntryCreatorMixIn {
        /**
         * Jackson applies these annotations to the ReportContentEntry constructor with the same
         * parameter types. A missing paging property reads as false.
         */
        @JsonCreator
        ContentEntryCreatorMixIn(@JsonProperty("id") String id,
                @JsonProperty("fieldDescriptors") List<ReportContentEntry.FieldDescriptor> fieldDescriptors,
                @JsonProperty("paging") boolean paging, @JsonProperty("pageSize") Integer pageSize) {
        }
    }

    /** Creator of a field descriptor from its JSON properties. */
    abstract static class FieldDescriptorCreatorMixIn {
        /**
         * Matches the FieldDescriptor constructor taking two strings: id, then output name.
         */
        @JsonCreator
        FieldDescriptorCreatorMixIn(@JsonProperty("id") String id, @JsonProperty("outputName") String outputName) {
        }
    }
}
