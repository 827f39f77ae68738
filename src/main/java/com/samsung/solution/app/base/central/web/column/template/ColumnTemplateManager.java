/*
 * Converts column templates between the repository's stored form and DTOs. Template parameters are
 * kept as JSON bytes in storage and as a map in DTOs. Loading decodes the bytes with Jackson,
 * saving encodes the map, and importing parses uploaded file text and checks it against existing
 * templates of the same grid type. Failures raised here become a TemplateException whose text
 * comes from the message code service, with separate keys for loading, encoding, decoding and
 * importing.
 */
package com.samsung.solution.app.base.central.web.column.template;

import com.samsung.solution.app.base.central.localapi.column.template.ColumnTemplate;
import com.samsung.solution.app.base.central.localapi.column.template.IColumnTemplateRepository;
import com.samsung.solution.app.base.central.localapi.column.template.TemplateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class ColumnTemplateManager implements IColumnTemplateManager {

  private final IColumnTemplateRepository columnTemplateRepository;
  private final IMessageCodeManagerService messageService;

  public ColumnTemplateManager(IColumnTemplateRepository columnTemplateRepository,
          IMessageCodeManagerService messageService) {
    this.columnTemplateRepository = columnTemplateRepository;
    this.messageService = messageService;
  }

  @Override
  public ColumnTemplateDto loadColumnTemplate(Long templateId) throws AbstractBaseException {
      // A missing template is an error here rather than a null result, and callers get a
      // TemplateException with the loading key.
      ColumnTemplate template = this.columnTemplateRepository.loadTemplate(templateId);
      if (template != null) {
        ColumnTemplateDto result = new ColumnTemplateDto(template);
        result.setColumnTemplateParameters(this.convertJsonToMap(template.getColumnTemplateParametersBinary()));

        return result;
      }
      else {
        IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
            SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_LOADING_TEMPLATE_ERROR);
        // The code's message pattern is formatted with a null argument array to produce the
        // exception text.
        throw new TemplateException(code.getMessageFormat().format(null), code);
      }
  }

  @Override
  public Collection<ColumnTemplateDto> loadColumnTemplates(String gridType) throws AbstractBaseException {
    Collection<ColumnTemplate> templates = this.columnTemplateRepository.loadTemplates(gridType);
    // Unlike the single load, a null collection from the repository yields an empty list, so this
    // method does not return null.
    if (templates != null) {
      Collection<ColumnTemplateDto> result = new ArrayList<ColumnTemplateDto>();
      for (ColumnTemplate template : templates) {
        ColumnTemplateDto resultDto = new ColumnTemplateDto(template);
        // Each stored template's bytes are decoded separately, and one unreadable template fails
        // the whole call with the decoding key.
        resultDto.setColumnTemplateParameters(this.convertJsonToMap(template.getColumnTemplateParametersBinary()));
        result.add(resultDto);
      }
      return result;
    }
    else {
      return new ArrayList<ColumnTemplateDto>();
    }
  }

  @Override
  public void saveNewColumnTemplate(String gridType, String templateName, Map<String, Object> parameters) throws AbstractBaseException {
    byte[] params = this.convertMapToJsonBytes(parameters);
    // The parameters are encoded the same way as in rewriteColumnTemplate. Only the last flag
    // passed to the repository differs: false here and true there.
    this.columnTemplateRepository.saveTemplate(gridType, templateName, params, false);
  }

  @Override
  public void rewriteColumnTemplate(String gridType, String templateName, Map<String, Object> parameters) throws AbstractBaseException {
    byte[] params = this.convertMapToJsonBytes(parameters);
    this.columnTemplateRepository.saveTemplate(gridType, templateName, params, true);
  }

  @Override
  public void deleteColumnTemplate(Long templateId) throws AbstractBaseException {
    // Deletion goes straight to the repository, with no existence check here.
    this.columnTemplateRepository.deleteTemplate(templateId);
  }

  @SuppressWarnings("deprecation")
  private byte[] convertMapToJsonBytes(Map<String,Object> map) throws TemplateException {
    byte[] data = null;

    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      data = mapper.writeValueAsBytes(map);
    } catch (JsonGenerationException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_PROCESS_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (JsonMappingException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_PROCESS_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (IOException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_PROCESS_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    }

    return data;
  }

  @SuppressWarnings("deprecation")
  private Map<String, Object> convertJsonToMap(byte[] data) throws TemplateException {
    Map<String, Object> map = null;

    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      map = mapper.readValue(data, Map.class);
    } catch (JsonParseException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_CREATE_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (JsonMappingException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_CREATE_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (IOException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_CREATE_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    }

    return map;
  }

  @Override
  public ColumnTemplateDto createTemplateFromFile(String fileContent, String fileName) throws AbstractBaseException {
    // For example, "Sales.columntemplate" becomes "Sales". This is the same suffix the export
    // controller appends, so an exported file comes back under its original name. Names without
    // the suffix are kept whole.
    if (fileName.endsWith(ExportTemplateController.templateFileSuffix)) {
      fileName = fileName.substring(0, fileName.length() - ExportTemplateController.templateFileSuffix.length());
    }
    ColumnTemplateDto resultDto = new ColumnTemplateDto(fileName);

    Map<String, Object> parameters = null;
    ObjectMapper mapper = new ObjectMapper();
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    try {
      // The file text must be a JSON object, and any parse failure becomes a TemplateException
      // with the import key.
      parameters = mapper.readValue(fileContent, Map.class);
    } catch (JsonGenerationException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_IMPORT_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (JsonMappingException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_IMPORT_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    } catch (IOException e) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_IMPORT_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    }
    // The file itself must name its grid type under the key gridType, because the name check below
    // only looks at templates of that grid type.
    Object gridType = parameters.get("gridType");
    if (gridType == null) {
      IMessageCode code = this.messageService.instance(MessageTypeEnum.Error,
          SeverityLevelEnum.Normal, ColumnTemplateExceptionCodes.COLUMN_MGT_IMPORT_TEMPLATE_ERROR);
      throw new TemplateException(code.getMessageFormat().format(null), code);
    }
    Collection<ColumnTemplate> templates = this.columnTemplateRepository.loadTemplates(gridType.toString());
    // If a stored template of that grid type has exactly the same name (case-sensitive), the DTO
    // is marked as not new. Nothing is saved by this method.
    for (ColumnTemplate template: templates) {
      if (template.getName().equals(fileName)) {
        resultDto.setIsNew(false);
        break;
      }
    }
    // The whole parsed map, including its gridType entry, becomes the DTO's parameters.
    resultDto.setColumnTemplateParameters(parameters);
    return resultDto;
  }

}
