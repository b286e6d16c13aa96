package zaldano.co.zw.Utilities.Connection.PHP.FileManager;

import android.content.Context;
import android.util.Log;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManagerPhpConnection
{
    public String rootPath= phpconnection.rootPath;

    /***************************************************************
     *   Response From server
     ***************************************************************/
    public String response;


    public FileManagerPhpConnection()
    {
        phpconnection.disableStrictMode();
    }

    /*****************************************************************************
     get a path which the host will use to upload a file

     ***************************************************************************/
    public String getRandomPath(Context context,File file) {
        String result = null;

        String ext="";

        try
        {
            //get extension of the file
            ext=  file.getName().substring(file.getName().lastIndexOf("."));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        //build url
        String url = this.rootPath + "FileManager/getUploadingPath.php";

        JSONParser jsonParser = new JSONParser();

        // building parameters (url)
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("ext",ext ));

        // getting JSON Object
        JSONObject json = jsonParser.makeHttpRequest(url,
                "POST", params);



        if (json == null) {
            return null;
        } else
        {
            try
            {
                int success = json.getInt("success");

                if (success != 1)
                {
                    this.response=json.getString("message");
                    return null;
                } else
                {
                    result=json.getString("path");
                    return result;

                }

            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }

        return result;
    }



    /***********************************************************************************
     method for uploding files online
     **********************************************************************************/
    public boolean ftpUpload(String local_path,String destination)
    {
        //get name of the file
        String name = new File(destination).getName() ;

        //return value
        boolean result = false;


        //upload procedure
        FTPClient ftpClient = new FTPClient();
        try
        {
            //connect to host
            ftpClient.connect("ftp.jobsboard.example",21);

            ftpClient.login("FTP_USERNAME","FTP_PASSWORD");

            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            ftpClient.enterLocalPassiveMode();

            //change directory to the file manager uploads
            boolean dir_changed=ftpClient.changeWorkingDirectory("public_html/application/FileManager/uploads/cv/");

            if(!dir_changed)
            {
                return false;
            }
            else
            {
                //get file to be upload
                File file= new File(local_path);

                if(file.exists()==false)
                {
                    return false;
                }

                Log.i("inside","5");

                //get stream to the file
                FileInputStream ifile=new FileInputStream(file);

                //start uploading file
                result = ftpClient.storeFile(name,ifile);
                ifile.close();

                //close connection; the finally below disconnects
                ftpClient.logout();


            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // Every early return and failure closes the connection too.
            try
            {
                ftpClient.disconnect();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }


        return result;
    }

    /**
     * upload a file
     * @param localPathFull local path of the source file to upload
     */
    public boolean uploadFile(final String localPathFull,final String destination,final Context context) {

        return this.ftpUpload(localPathFull,destination);
    }




}
