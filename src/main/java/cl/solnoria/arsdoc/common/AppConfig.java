package cl.solnoria.arsdoc.common;

import com.schema.patterns.ResourceLocator;
import com.schema.util.FileUtils;

import org.apache.log4j.Logger;

public class AppConfig
{
	static Logger logger = Logger.getLogger(AppConfig.class);
	/**
	 * Single shared instance, created on the first getInstance call; the constructor stays public,
	 * so other instances can still be created directly.
	 */
	private static AppConfig me;
	private String errorMsg = null;
	public String settingsFileName;

	public static AppConfig getInstance()
	{
		if (me == null)
			me = new AppConfig();
		return me;
	}

  public AppConfig(){
		logger.debug("AppConfig: Constructor...");
	}

	/**
	 * Metodo auxiliar que inicializa los datos globales. <br>
	 * @param settingsFileName nombre del archivo con propiedades de la app.
	 * @return boolean true si OK.
	 */
	public boolean appInit(String settingsFileName)
	{
		logger.debug("AppConfig: appInit...");

		// This local shadows the field. The message that gets reported comes from getErrorMsg(),
		// which checkFileNames has just set.
		String errorMsg = null;
		// verificar parametros
		if (checkFileNames(settingsFileName))
		{
			logger.debug("AppConfig: configuring application with " + settingsFileName);
			// Assigned only when the file is found. A failed init leaves the previous value, which
			// is null on a fresh instance.
			this.settingsFileName = settingsFileName;
			return true;
		}
		else
		{
			errorMsg = "AppConfig: initialization error: " + getErrorMsg();
			System.out.println(" \n Error en cargar el archivo: "+errorMsg);
			logger.error(errorMsg);

			return(false);
		}
	}

	/**
	 * Configuracion de la aplicacion. El nombre del archivo de propiedades se obtiene
	 * del recurso JNDI java:comp/env/AppSettings.
	 * @return boolean true si ok.
	 */
	public boolean appInit(){
		String settingsFileName = null;
		// A lookup failure only prints the stack trace and leaves the name null. appInit(String)
		// then records "Set settingsFileName properly!" and returns false.
		try {
			settingsFileName = (String)ResourceLocator.getResource("java:comp/env/AppSettings");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appInit(settingsFileName);
	}

	/**
	 * Checkear archivos.
	 * @param settingsFileName
	 * @return boolean true si todo ok.
	 */
	private boolean checkFileNames(String settingsFileName)
	{
		// Reset so that a message from an earlier call cannot make a valid file fail.
		errorMsg = null;
		if (null == settingsFileName)
		{
			errorMsg = "Set \"settingsFileName\" properly!";
		}
		else if (FileUtils.getGlobalFile(settingsFileName) == null)
		{
			errorMsg = "Can't find file " + settingsFileName;
		}
		return (errorMsg == null);
	}

	/**
	 * Ultimo mensaje de error.
	 * @return String ultimo mensaje de error.
	 */
	private String getErrorMsg()
	{
		return errorMsg;
	}

}
