/*
 * Describes one SNMP-backed property that JAXB fills from XML attributes and child elements, and
 * turns type names into encoders and handlers. Type names are looked up in two static maps that
 * every property shares, so one encoder instance serves each named type. The variable, field,
 * reference and value children all go into one list, which the typed getters filter by class. The
 * property's own oid and type attributes feed a single Variable, which getOids appends after the
 * child variables. If the class attribute names an enum and no encoder was set, getOids attaches
 * an enum encoder built from the value children.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.BinaryEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.DateAndTimeEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.Encoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.EnumEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.HpStringEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IntegerEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.IpAddressEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.LongEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.MacAddressEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.ObjectIdentifierEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.StringEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.SysUptimeTimeTicksEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder.TimeTicksEncoder;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.BeanHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.DefaultHandler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.Handler;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.handler.TableHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.snmp4j.smi.OID;

@XmlRootElement(name = "property", namespace = "http://www.samsung.com/dpd/snmpproperties")
public final class PropertyInfo {
	/**
	 * Used by the setType methods of Variable, Field and Reference. A key that maps to null still
	 * passes containsKey, so "enum", "table" and "bean" store a null encoder instead of being
	 * loaded as class names.
	 */
	private static final Map<String, Encoder> encoders;
	/**
	 * Only "table" and "bean" have handlers, and setType applies them only while the handler is
	 * still null or a DefaultHandler.
	 */
	private static final Map<String, Handler> handlers;

	private String name;
	/**
	 * Stays in place unless the handler or type attribute replaces it.
	 */
	private Handler handler = new DefaultHandler();
	private Class<?> tableClass;
	private Variable oid;

	private boolean isTable = false;
	private boolean isBean = false;

	/**
	 * Untyped so JAXB can add the four element kinds in document order. getOids, getFields,
	 * getValues and getReferences each pick out one kind with instanceof.
	 */
	private final List<?> elements = new ArrayList<>();

	static {
		encoders = new HashMap<>();
		encoders.put("string", new StringEncoder());
		encoders.put("hpstring", new HpStringEncoder());
		encoders.put("int", new IntegerEncoder());
		encoders.put("long", new LongEncoder());
		encoders.put("date", new DateAndTimeEncoder());
		encoders.put("mac", new MacAddressEncoder());
		encoders.put("binary", new BinaryEncoder());
		encoders.put("ipAddress", new IpAddressEncoder());
		encoders.put("sysuptime", new SysUptimeTimeTicksEncoder());
		encoders.put("timeticks", new TimeTicksEncoder());
		// A null encoder here is filled in later: getOids builds an EnumEncoder when the encoder
		// is still null and the class attribute names an enum.
		encoders.put("enum", null);
		encoders.put("table", null);
		encoders.put("bean", null);
		encoders.put("oid", new ObjectIdentifierEncoder());
		handlers = new HashMap<>();
		handlers.put("table", new TableHandler());
		handlers.put("bean", new BeanHandler());
	}

	/**
	 * Builds a new list on each call, with child variables first and the property's own Variable
	 * last. For example, two variable children plus an oid attribute give three entries, with the
	 * attribute's at index 2. The enum encoder is attached only once, because later calls see a
	 * non-null encoder.
	 */
	public List<Variable> getOids() {
		List<Variable> variables = new ArrayList<> ();
		for (Object element : elements) {
			if (element instanceof Variable) {
				variables.add((Variable)element);
			}
		}
		if (oid != null) {
			variables.add(oid);

            if (tableClass != null
                    && tableClass.isEnum()
                    && oid.getEncoder() == null) {
                // Only the value elements placed directly under the property are used here, not
                // those nested inside fields or references.
                List<Value> valueList = getValues();
                Class<? extends Enum<?>> tableClassAsEnum
                        = (Class<? extends Enum<?>>) tableClass;
                oid.setEncoder(new EnumEncoder(tableClassAsEnum, valueList));
            }
		}
		return variables;
	}

	@XmlElements({
		@XmlElement(name="variable", type=Variable.class, namespace="http://www.samsung.com/dpd/snmpproperties"),
		@XmlElement(name="field", type=Field.class, namespace="http://www.samsung.com/dpd/snmpproperties"),
		@XmlElement(name="reference", type=Reference.class, namespace="http://www.samsung.com/dpd/snmpproperties"),
		@XmlElement(name="value", type=Value.class, namespace="http://www.samsung.com/dpd/snmpproperties")
	})
	public List<?> getElements() {
		return elements;
	}
	public String getName() {
		return name;
	}
	@XmlAttribute(name="name")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Resolves the name with this class's loader. An unknown name ends the whole unmarshal with a
	 * RuntimeException.
	 */
	@XmlAttribute(name="class")
	public void setClass(String tableClass) {
		try {
			this.tableClass = getClass().getClassLoader().loadClass(tableClass);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Unlike the class and type attributes, an unknown handler class quietly falls back to
	 * DefaultHandler. A class that loads must have an accessible no-argument constructor and
	 * implement Handler.
	 */
	@XmlAttribute(name="handler")
	public void setHandlerr(String handler) {
		try {
			this.handler = (Handler) getClass().getClassLoader().loadClass(handler).newInstance();
		} catch (ClassNotFoundException e) {
			this.handler = new DefaultHandler();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@XmlAttribute(name="table")
	public void setTable(boolean table) {
		this.isTable = table;
	}

	public Handler getHandler() {
		return handler;
	}

	@XmlAttribute(name="oid")
	public void setOid(String oid) {
		// The oid and type attributes may arrive in either order; both create the Variable lazily,
		// so neither one discards what the other set.
		if (this.oid == null) {
			this.oid = new Variable();
		}
		this.oid.setOidString(oid);
	}

	/**
	 * A handler attribute that loads a class other than DefaultHandler wins in either order,
	 * because this method replaces only a null or default handler. The type also sets the
	 * Variable's encoder, which is null for "table" and "bean".
	 */
	@XmlAttribute(name="type")
	public void setType(String type) {
		if (handlers.containsKey(type)) {
			if ((handler == null) || (handler instanceof DefaultHandler)) {
				handler = handlers.get(type);
			}
		}
		if (oid == null) {
			oid = new Variable();
		}
		oid.setTypeString(type);
		if (type.equals("table")) {
			isTable = true;
		}

		if (type.equals("bean")) {
			isBean = true;
		}
	}

	public boolean isTable() {
		return isTable;
	}

	public boolean isBean() {
		return isBean;
	}

    public List<Field> getFields() {
        List<Field> fields = new ArrayList<>();
        for (Object element : elements) {
            if (element instanceof Field) {
                fields.add((Field) element);
            }
        }
        return fields;
    }

    /**
     * Returns the first Field with the given name, or null if none matches; later fields with the
     * same name are never returned.
     */
    public Field getField(String name) {
        for (Object element : elements) {
            if (element instanceof Field) {
                Field field = (Field) element;
                if (field.getName().equals(name)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Feeds the EnumEncoder that getOids builds for an enum class attribute.
     */
    public List<Value> getValues() {
		List<Value> values = new ArrayList<>();
		for (Object element : elements) {
			if (element instanceof Value) {
				values.add((Value)element);
			}
		}
		return values;
	}

	public Class<?> getTableClass() {
		return tableClass;
	}

	public List<Reference> getReferences() {
		List<Reference> references = new ArrayList<>();
		for (Object element : elements) {
			if (element instanceof Reference) {
				references.add((Reference)element);
			}
		}
		return references;
	}

    @Override
    public String toString() {
        return String.format("PropertyInfo [name=%s, oid=%s, isTable=%s, isBean=%s]", name, oid, isTable, isBean);
    }

    @XmlRootElement(namespace="http://www.samsung.com/dpd/snmpproperties")
	public static class Variable {
		private Encoder encoder;
		private OID oid;
		private String oidString;

		@XmlAttribute(name="type")
		public void setTypeString(String type) {
			// A map hit, including a null encoder, is used as is. Any other name is loaded as an
			// Encoder class, and each Variable gets its own new instance.
			if (encoders.containsKey(type)) {
				setEncoder(encoders.get(type));
			} else {
				try {
					setEncoder((Encoder) getClass().getClassLoader().loadClass(type).newInstance());
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
			}
		}

		@XmlAttribute(name="oid")
		public void setOidString(String oid) {
			this.oid = new OID(oid);
			this.oidString = oid;
		}

		@XmlTransient
		public Encoder getEncoder() {
			return encoder;
		}

		public void setEncoder(Encoder encoder) {
			this.encoder = encoder;
		}

		public OID getOid() {
			return oid;
		}

        @Override
        public String toString() {
            return String.format("Variable [oid=%s]", oidString);
        }

	}

	@XmlRootElement(namespace="http://www.samsung.com/dpd/snmpproperties")
	public static class Field {
		private String index;
		private Encoder encoder;
		private String name;
		private List<Value> values;
		private Class<? extends Enum<?>> enumClass;

		@XmlAttribute(name="type")
		public void setType(String type) {
			// Resolved in three ways: a map name uses the shared encoder; an enum class is stored,
			// and getEncoder builds its encoder from the nested values; any other class is
			// instantiated as an Encoder.
			if (encoders.containsKey(type)) {
				encoder = encoders.get(type);
			} else {
				try {
					Class<?> c = getClass().getClassLoader().loadClass(type);
					if(c.isEnum()){
						enumClass = (Class<? extends Enum<?>>) c;
					}else{
						encoder = (Encoder) c.newInstance();
					}
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
			}
		}

		@XmlTransient
		public Encoder getEncoder() {
			// Without a named encoder, an enum encoder is built once and kept
			if(this.encoder == null){
				this.encoder = new EnumEncoder(enumClass, values);
			}

			return encoder;
		}

		public String getName() {
			return name;
		}

		@XmlAttribute(name="name")
		public void setName(String name) {
			this.name = name;
		}

		public String getIndex() {
			return index;
		}

		@XmlAttribute(name="index")
		public void setIndex(String index) {
			this.index = index;
		}

		public List<Value> getValues() {
			return values;
		}

		@XmlElement(name="value", namespace="http://www.samsung.com/dpd/snmpproperties")
		public void setValues(List<Value> values) {
			this.values = values;
		}

	}

	@XmlRootElement(namespace="http://www.samsung.com/dpd/snmpproperties")
	public static class Reference {
		String name;
		String ref;
		OID oid;
		Integer key;
		Integer value;
		Encoder encoder;
		private List<Value> values;
		private Class<? extends Enum<?>> enumClass;

		public String getName() {
			return name;
		}

		@XmlAttribute(name="name")
		public void setName(String name) {
			this.name = name;
		}

		public String getRef() {
			return ref;
		}

		@XmlAttribute(name="ref")
		public void setRef(String ref) {
			this.ref = ref;
		}

		@XmlTransient
		public OID getOid() {
			return oid;
		}

		@XmlAttribute(name="oid")
		public void setOids(String oid) {
			this.oid = new OID(oid);
		}

		public Integer getKey() {
			return key;
		}

		@XmlAttribute(name="key")
		public void setKey(Integer key) {
			this.key = key;
		}

		public Integer getValue() {
			return value;
		}

		@XmlAttribute(name="value")
		public void setValue(Integer value) {
			this.value = value;
		}

		@XmlAttribute(name="type")
		public void setType(String type) {
			// Any name missing from the map is loaded and stored as the enum class; no encoder
			// exists until getEncoder builds one from the nested values.
			if (encoders.containsKey(type)) {
				this.encoder = encoders.get(type);
			} else {
				try {
					enumClass = (Class<? extends Enum<?>>) getClass().getClassLoader().loadClass(type);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}

		@XmlTransient
		public Encoder getEncoder() {
			// Built once and then cached in the encoder field; later changes to values are not picked
			// up.
			if(this.encoder == null){
				this.encoder = new EnumEncoder(enumClass, values);
			}
			return this.encoder;
		}

		public List<Value> getValues() {
			return values;
		}

		@XmlElement(name="value", namespace="http://www.samsung.com/dpd/snmpproperties")
		public void setValues(List<Value> values) {
			this.values = values;
		}

	}

	@XmlRootElement(namespace="http://www.samsung.com/dpd/snmpproperties")
	public static class Value {
		private String key;
		private String value;

		public String getKey() {
			return key;
		}

		@XmlAttribute(name="key")
		public void setKeySnmp(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		@XmlAttribute(name="value")
		public void setValueSnmp(String value) {
			this.value = value;
		}
	}

}
