/*
 * Acts as the plug-in's activator and keeps one static shared instance, set when the platform
 * constructs it and cleared when it stops, so getDefault returns null outside that window. Toolbar
 * and tree icons are registered under the IMG_ string keys, each mapped to a file in the bundle's
 * icons folder when the framework first builds the image registry. It also exposes a few shared
 * SWT colors and a helper that reads the workspace root path.
 */
package zalleVik;

import java.net.URL;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ZalleVikPlugin extends AbstractUIPlugin {
    // The shared instance.
    private static ZalleVikPlugin plugin;
    
	public ZalleVikPlugin() {
		super();
		// Storing this here is what lets getDefault find the instance the platform created.
		plugin = this;
	}

	/**
     * This method is called upon plug-in activation
     */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
     * This method is called when the plug-in is stopped
     */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Cleared after the superclass stop, so callers of getDefault after shutdown get null
		// rather than a stopped plug-in.
		plugin = null;
	}

	/**
     * Returns the shared instance.
     */
	public static ZalleVikPlugin getDefault() {
		return plugin;
	}
    
    /**
     * Returns an image descriptor for the image file at the given
     * plug-in relative path.
     *
     * @param path the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        // Resolves the path inside the bundle whose symbolic name is "ZalleVik"; the result may be
        // null when no such image is found.
        return AbstractUIPlugin.imageDescriptorFromPlugin("ZalleVik", path);
    }
    
    /**
     * Registry keys: each constant is paired with an icon file name in initializeImageRegistry,
     * and callers look images up by these keys.
     */
    public static final String IMG_ADD = "add";
    public static final String IMG_DELETE = "delete";
    public static final String IMG_REQUIREMENT_EDIT = "requirement_edit";
    public static final String IMG_SAVE = "save";
    public static final String IMG_REQUIREMENT = "requirement";
    public static final String IMG_EARLY_ASPECT = "earlyAspect";
    public static final String IMG_VIEWPOINT = "viewpoint";
    public static final String IMG_SORT_BY_NAME = "sort_by_name";
    public static final String IMG_SORT_BY_FREQUENCY = "sort_by_frequency";
    public static final String IMG_PROPERTY = "property";
    public static final String IMG_FAN_IN = "fan_in";
    public static final String IMG_RELATIONSHIP = "relationship";
    public static final String IMG_MS_WORD = "word";
    public static final String IMG_MERGE = "merge";
    public static final String IMG_MOVE_REQUIREMENT = "move_req";
    public static final String IMG_DELETE_ALL = "delete_all";
    public static final String IMG_FILTER = "filter";
    public static final String IMG_VIEWPOINT_ADD = "viewpoint_add";
    public static final String IMG_REQUIREMENT_ADD = "requirement_add";
    public static final String IMG_CONCERN_ADD = "concern_add";
    public static final String IMG_RDL_FILE = "rdl_file";
    public static final String IMG_REQUIREMENT_DETAIL = "requirement_detail";
    public static final String IMG_THEME = "theme";
    public static final String IMG_THEME_ADD = "theme_add";
    public static final String IMG_SVO_SUBJECT = "svo_subject";
    public static final String IMG_SVO_VERB = "svo_verb";
    public static final String IMG_SVO_OBJECT = "svo_object";
    public static final String IMG_FILTER_BY_FREQUENCY = "filter_by_freq";
    public static final String IMG_DELETE_ALL_OTHERS = "delete_others";
    public static final String IMG_UNDO = "undo";
    public static final String IMG_MARK_SVO = "mark_svo";
    
	/**
	 * Despite its name, COLOR_RED holds RGB 255,160,122, a salmon tone rather than pure red.
	 */
	public static final Color COLOR_RED = new Color(null, 255, 160, 122);
	public static final Color COLOR_BLUE = new Color(null, 0, 0, 255);
	public static final Color COLOR_YELLOW = new Color(null, 255, 255, 0);
    
    /**
     * Initialize a custom image registry.
     *
     * @param reg the image registry
     */
    @Override
    protected void initializeImageRegistry(ImageRegistry reg) {        
        // The framework calls this once, when the registry is first requested, so these entries
        // are loaded lazily; keys and file names need not match, for example IMG_MOVE_REQUIREMENT
        // maps to moveReq.gif.
        registerImage(reg, IMG_ADD, "add.gif");
        registerImage(reg, IMG_DELETE, "delete.gif");
        registerImage(reg, IMG_REQUIREMENT_EDIT, "requirementEdit.png");
        registerImage(reg, IMG_SAVE, "save.gif");
        registerImage(reg, IMG_REQUIREMENT, "requirement.png");
        registerImage(reg, IMG_EARLY_ASPECT, "earlyAspect.png");
        registerImage(reg, IMG_VIEWPOINT, "viewpoint.png");
        registerImage(reg, IMG_SORT_BY_NAME, "sortByName.gif");
        registerImage(reg, IMG_SORT_BY_FREQUENCY, "sortByFrequency.gif");
        registerImage(reg, IMG_PROPERTY, "property.gif");
        registerImage(reg, IMG_FAN_IN, "fanin.png");
        registerImage(reg, IMG_RELATIONSHIP, "relationship.gif");
        registerImage(reg, IMG_MS_WORD, "word.gif");
        registerImage(reg, IMG_MERGE, "merge.gif");
        registerImage(reg, IMG_MOVE_REQUIREMENT, "moveReq.gif");
        registerImage(reg, IMG_DELETE_ALL, "deleteAll.gif");
        registerImage(reg, IMG_FILTER, "filter.gif");
        registerImage(reg, IMG_VIEWPOINT_ADD, "viewpointAdd.png");
        registerImage(reg, IMG_REQUIREMENT_ADD, "requirementAdd.png");
        registerImage(reg, IMG_CONCERN_ADD, "concernAdd.png");
        registerImage(reg, IMG_RDL_FILE, "rdlFile.png");
        registerImage(reg, IMG_REQUIREMENT_DETAIL, "requirementDetail.png");
        registerImage(reg, IMG_THEME, "theme.png");
        registerImage(reg, IMG_THEME_ADD, "themeAdd.png");
        registerImage(reg, IMG_SVO_SUBJECT, "subject.png");
        registerImage(reg, IMG_SVO_VERB, "verb.png");
        registerImage(reg, IMG_SVO_OBJECT, "object.png");
        registerImage(reg, IMG_FILTER_BY_FREQUENCY, "filterByFreq.gif");
        registerImage(reg, IMG_DELETE_ALL_OTHERS, "deleteOthers.gif");
        registerImage(reg, IMG_UNDO, "undo.gif");
        registerImage(reg, IMG_MARK_SVO, "markSVO.gif");
    }
    
    /**
     * Register the image.
     * 
     * @param reg The image registry
     * @param key The key
     * @param fileName The file name
     */
    private void registerImage(ImageRegistry reg, String key, String fileName) {
        // Any exception while resolving one icon is swallowed, leaving only that key unregistered
        // so the remaining registrations still run.
        try {
            // Paths are relative to the bundle root, so "add.gif" becomes icons/add.gif.
            final IPath path = new Path("icons/" + fileName);
            URL url = find(path);
            // find gives null for a missing file; the key is then never put, and a later registry
            // lookup for it returns null.
            if (url != null) {
                ImageDescriptor desc = ImageDescriptor.createFromURL(url);
                reg.put(key, desc);
            }
        } catch (Exception e) {
        }
    }
    
    public static String getPluginRootDirectory() {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        
        // This is the workspace root's full path inside the workspace, not a file-system location
        // on disk.
        return root.getFullPath().toString();
    }
    
}
