package com.sysavio.cms.portal.content.server.title.offer;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.server.locale.ClientLocaleProvider;
import com.sysavio.watchpoint.pmm.title.conf.BooleanVariable;
import com.sysavio.watchpoint.pmm.title.conf.DateVariable;
import com.sysavio.watchpoint.pmm.title.conf.FloatVariable;
import com.sysavio.watchpoint.pmm.title.conf.IntegerVariable;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.StringVariable;
import com.sysavio.watchpoint.pmm.title.conf.TimeVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides the columns configured for reference title searches.
 */
public class RefTitleSearchFieldProvider {

    /**
     * The file name of the search fields file
     */
    public static final String REF_TITLE_DEF_FILE       = "refTitleFields.xml";
    
    public static final String BSEARCH_FILE_DIRECTORY = "conf" + File.separator + "contentMgmt";
    
    /**
     * The path to the xml file that configures the global search fields
     */
    public static final String BSEARCH_FILE_PATH = BSEARCH_FILE_DIRECTORY + File.separator + REF_TITLE_DEF_FILE;
    
    public static final String PRODUCT_DIR = "com.sysavio.cms.product.dir";
    
    /**
     * The file name prefix of the resource file which provides the translation for the field names
     */
    private static final String RESOURCE_BUNDLE_BASE_NAME = "RefTitleFieldNames"; 
    
    /**
     * The full path to the resource file which provides the translation for the field names
     */
    private static final String RESOURCE_BUNDLE_FULL_PATH = "com/sysavio/cms/portal/content/server/title/offer/" + RESOURCE_BUNDLE_BASE_NAME; 
    
    public static final String TITLE_STATUS_PROPERTY = "status";
    
    public static final String DISTRIBUTION_STATUS_PROPERTY = "distributionStatus";
    
    private IAssetSpecificationManager specificationManager = null;

    
    private static final Logger logger = Logger.getLogger(RefTitleSearchFieldProvider.class);
    private Map<String, Boolean> multivalueLookUp = Collections.synchronizedMap(new HashMap<String, Boolean>());
    private static RefTitleSearchFieldProvider instance;
    
    /**
     * Synchronized so that concurrent first calls create only one instance; all callers then share
     * its multivalueLookUp map.
     */
    public static synchronized RefTitleSearchFieldProvider getInstance() {
    	if (instance == null) {
    		instance = new RefTitleSearchFieldProvider();
    	}
    	return instance;
    }
    
    /**
     * Default constructor
     */
    private RefTitleSearchFieldProvider() {
        specificationManager = InjectionUtil.injectInstance("cms/AssetSpecificationManager/local", IAssetSpecificationManager.class);
    }

    
    /**
     * Columns keep the order of the configured fields. A field is dropped when no PACKAGE title
     * conf matches its asset type or when its xpath does not resolve to a simple variable.
     */
    public List<UiColumn> getColumnInfos() {
        Locale locale = ClientLocaleProvider.getClientLocaleProvider().getLocale();
        
        List<UiColumn> result = new ArrayList<UiColumn>();
        
        // This must run before buildField, because parsing fills multivalueLookUp, which
        // buildField reads.
        List<BasicSearchField> fields = getRefTitleSearchFieldBase(locale);
        
        UISpecification spec = specificationManager.getUISpecification( UISpecification.Type.PACKAGE );
        
        List<TitleConf> allConfs = spec.getAllTitleConf();
        
        // Loop over all the fields
        for (BasicSearchField f : fields) {
            
            // Loop over the available spec
            for (TitleConf conf : allConfs) {
                
                // Match the spec with the asset type
                if (conf.getName().equals(f.getAssetType()) )  {
                    
                    // Find the metadata variable from the spec
                    Variable v = conf.getMetadataVariableByXPath(f.getXpath());
                    
                    if (v != null && v instanceof SimpleVariable)  {
                        result.add(buildField(f.getAssetType(), f.getDisplayName(), (SimpleVariable) v ));
                        // Stops at the first matching conf, so each field yields at most one
                        // column.
                        break;
                    }
                }
            }
        }
        
        return result;
    }
    
    
    /**
     * Provide a list of columns based on a list of BasicSearchField (allowing for a customised set of fields). 
     * @param fields
     * @return
     */
    public List<UiColumn> getColumnInfos(List<BasicSearchField> fields) {
        // The config file is not read here, so multivalued flags come only from an earlier parse;
        // before any parse, no column gets the flag set.
        List<UiColumn> result = new ArrayList<UiColumn>();
        UISpecification spec = specificationManager.getUISpecification( UISpecification.Type.PACKAGE );
        
        List<TitleConf> allConfs = spec.getAllTitleConf();
        
        // Loop over all the fields
        for (BasicSearchField f : fields) {
            
            // Loop over the available spec
            for (TitleConf conf : allConfs) {
                
                // Match the spec with the asset type
                if (conf.getName().equals(f.getAssetType()) )  {
                    
                    // Find the metadata variable from the spec
                    Variable v = conf.getMetadataVariableByXPath(f.getXpath());
                    
                    if (v != null && v instanceof SimpleVariable)  {
                        result.add(buildField(f.getAssetType(), f.getDisplayName(), (SimpleVariable) v ));
                        break;
                    }
                }
            }
        }
        return result;
    }
    
    
    private UiColumn buildField(String assetType, String displayName, SimpleVariable variable) {
        
        UiColumn.DataType fieldDataType = null;
        
        // Set up the data type
        if ( variable instanceof StringVariable ) {
            fieldDataType = UiColumn.DataType.STRING;
        }
        else if ( variable instanceof BooleanVariable ) {
            fieldDataType = UiColumn.DataType.BOOLEAN;
        }
        else if ( variable instanceof IntegerVariable ) {
            fieldDataType = UiColumn.DataType.INTEGER;
        }
        else if ( variable instanceof FloatVariable ) {
            fieldDataType = UiColumn.DataType.FLOAT;
        }
        else if ( variable instanceof DateVariable ) {
            fieldDataType = UiColumn.DataType.DATE;
        }
        else if ( variable instanceof TimeVariable ) {
            fieldDataType = UiColumn.DataType.TIME;
        }
        else {
            // Any other SimpleVariable subtype aborts the whole column list with an unchecked
            // exception.
            throw new RuntimeException("Unexpected variable type " + variable.getClass().getName());
        }
        
        UiColumn col = new UiColumn();
        
        String sectionName = null;
        // The match ignores case. For example, asset type Title gives section PACKAGE/Title, while
        // package stays as given.
        if (  !assetType.equalsIgnoreCase( "PACKAGE") ) {
            // Non-package asset types are nested under PACKAGE
            sectionName = "PACKAGE" + "/" + assetType; //NON-NLS
        }
        else {
            sectionName = assetType;
        }
        
        col.setSectionName( sectionName );
        col.setDisplayName(displayName);
        
        // We only return asset fields
        col.setFieldType(UIFieldType.ASSET);
        
        // Use the XPATH as the identifier 
        col.setName(variable.getXPath());
        
        col.setDataType(fieldDataType);

        // mark the multivalued property based on the search config file
        Boolean isMultiValued = multivalueLookUp.get(variable.getXPath());
        // Fields with no lookup entry keep the default flag of UiColumn.
        if(isMultiValued != null) {
            col.setIsMultiValued(isMultiValued);
        }
        
        return col;
    }
    
  
    /**
     * Return a reference to the file containing the basic search configuration
     * @return
     */
    private File getConfFile() {
        // Get the installation folder
        String installFolder = System.getProperty(PRODUCT_DIR);
        // The path is resolved under the folder named by the product dir system property, for
        // example <dir>/conf/contentMgmt/refTitleFields.xml.
        return new File(installFolder + File.separator + BSEARCH_FILE_PATH);
    }
    
    
    /**
     * Retrieve the search fields from the refTitleFields.xml file
     */
    private List<BasicSearchField> getRefTitleSearchFieldBase(Locale locale) {
        List<BasicSearchField> searchFields = new ArrayList<BasicSearchField>();
        
        // Any failure, such as a schema error, parse error, validation error or I/O error, is
        // logged and yields an empty list. Fields parsed before the failure are discarded, but
        // their multivalue entries stay in the map.
        try {
            // Load the schema to validate the input file
            URL schemaUrl = RefTitleSearchFieldProvider.class
                .getResource("RefTitleSearch.xsd"); //NON-NLS
            
            SchemaFactory fac = SchemaFactory
                .newInstance("http://www.w3.org/2001/XMLSchema"); //NON-NLS
            
            Schema schema = fac.newSchema(schemaUrl);
            
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                .newInstance();
            
            // Do not resolve external entities
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //NON-NLS
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //NON-NLS
            documentBuilderFactory.setExpandEntityReferences(false);
            
            // With the schema set, each parsed document is validated against RefTitleSearch.xsd.
            documentBuilderFactory.setSchema(schema);
            
            DocumentBuilder builder =  documentBuilderFactory.newDocumentBuilder();
            
            // Try to load the file as defined in the installation folder
            File searchFieldsFile = getConfFile();
            final Document doc;
            final ResourceBundle bundle;
            
            // If the file is not found use the default file inside the jar
            if (searchFieldsFile.exists()) {
                // The file and its bundle always come from the same place: an installed XML pairs
                // with the installed bundle, and the jar default pairs with the embedded bundle.
                doc = builder.parse(searchFieldsFile);                  
                
                // Initialise a resource bundle from the installation folder
                bundle = getResourceBundle(locale);
            }
            else {
                 
                URL fileUrl = RefTitleSearchFieldProvider.class
                .getResource(REF_TITLE_DEF_FILE);
                
                InputStream is = fileUrl.openStream();
                
                try {
                    doc = builder.parse(is);
                } finally {
                    is.close();
                }
                
                // Use the default resource bundle embedded in the jar
                bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_FULL_PATH, locale);
            }
            
            NodeList nodes = doc.getElementsByTagName("mdmsearchfield"); //NON-NLS
            
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                
                String assetType = e.getAttribute("assetType"); //NON-NLS
                String xpath = e.getAttribute("xpath"); //NON-NLS
                String displayNameKey = e.getAttribute("displayName"); //NON-NLS
                String displayName;

                try {
                    // Try to load the display name from the resource bundle
                    displayName = bundle.getString(displayNameKey);

                } catch (MissingResourceException ex) {
                    logger.error("ResourceBundle for basic search is missing: " + displayNameKey); //NON-NLS
                    // A missing translation shows the key wrapped in exclamation marks, so key foo
                    // is displayed as !foo!.
                    displayName = "!" + displayNameKey + "!";
                }

                searchFields.add(new BasicSearchField(assetType, xpath,
                                                      displayName));

                // fill the lookup table to know whether the field is multivalued
                String isMultiValue = e.getAttribute("isMultiValued");
                if (isMultiValue != null) {
                    // Only the text true, ignoring case, gives true; any other value, including an
                    // absent attribute, gives false. A later parse overwrites the entry for the
                    // same xpath.
                    multivalueLookUp.put(xpath, Boolean.valueOf(isMultiValue));    
                }
                
            }
        } catch (Exception e) {
            logger.error("Error while looking up basic search fields.", e);  //NON-NLS
            return new ArrayList<BasicSearchField>();
        }
        
        return searchFields;
    }
    
    /** get the resource bundle for the specified locale. Attempts to get the bundle through a URLClassloader, using the
     * configured file directory as the 'classpath'.
     * 
     * @param locale the locale to get the bundle for
     * @return the ResourceBundle
     * @throws MalformedURLException 
     */
    private static ResourceBundle getResourceBundle(Locale locale) throws MalformedURLException {
        // Loads the bundle from conf/contentMgmt under the installation folder. The context class
        // loader is the parent and is searched first, so a same-named bundle at the classpath root
        // takes precedence over the installed file.
        String installFolder = System.getProperty(PRODUCT_DIR);
        File directory = new File(installFolder + File.separator + BSEARCH_FILE_DIRECTORY); 
    
        URL[] urls = new URL[1];
        urls[0] = directory.toURL();
        
        URLClassLoader classLoader = new URLClassLoader(urls, Thread.currentThread().getContextClassLoader());
        return ResourceBundle.getBundle(RESOURCE_BUNDLE_BASE_NAME, locale, classLoader);
    }
    
    /**
     * Fixed English label with an empty section; the name is the title property, not an xpath,
     * which is why the field type is PMM_TITLE rather than ASSET.
     */
    public UiColumn getTitleStatusColumn() {
        String displayName = "Title Status";
        UiColumn col = new UiColumn();
        String sectionName = "";
        col.setSectionName(sectionName);
        col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.PMM_TITLE);
        col.setName(TITLE_STATUS_PROPERTY);
        col.setDataType(UiColumn.DataType.STRING);
        return col;
    }
    
    /**
     * Built like the title status column, but names the distribution status property.
     */
    public UiColumn getDistributionStatusColumn() {
        String displayName = "Distribution Status";
        UiColumn col = new UiColumn();
        String sectionName = "";
        col.setSectionName(sectionName);
        col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.PMM_TITLE);
        col.setName(DISTRIBUTION_STATUS_PROPERTY);
        col.setDataType(UiColumn.DataType.STRING);
        return col;
    }
}
