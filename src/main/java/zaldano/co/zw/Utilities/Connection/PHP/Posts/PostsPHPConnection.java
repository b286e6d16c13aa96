package zaldano.co.zw.Utilities.Connection.PHP.Posts;

import android.content.Context;

import zaldano.co.zw.Utilities.Connection.PHP.Utilities.JSONParser;
import zaldano.co.zw.Utilities.Connection.phpconnection;
import zaldano.co.zw.Utilities.Database.DatabasePost;
import zaldano.co.zw.Utilities.Posts.Post;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************************
 Functions
 getPosts();
 ***********************************************************************/
public class PostsPHPConnection
{
  String rootPath= phpconnection.rootPath;

  /***************************************************************
  *   Response From server
  ***************************************************************/
  public String response;


 public PostsPHPConnection()
 {
     phpconnection.disableStrictMode();
 }


/*******************************************************************************
  get all the posts
 **********************************************************************************/
 public List<Post> getPosts(Context context,String search,int from_position)
 {
     String url = this.rootPath+"/listings/getAllListings.php";

     JSONParser jsonParser = new JSONParser();

     // building parameters (url)
     List<NameValuePair> params = new ArrayList<>();

     if(search==null)
     {

         params.add(new BasicNameValuePair("placeholder","placeholder"));
     }
     else
     {

         params.add(new BasicNameValuePair("search",search));
     }

     if(from_position!=-1)
     {
         params.add(new BasicNameValuePair("from_position",from_position+""));
     }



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

             if (success != 1) {
                 //get rror message
                 this.response=json.getString("message");
                 return null;
             } else
             {
                 //sucess
                 JSONArray ids=json.getJSONArray("ids");//get ids

                 if(ids==null)//make sure not null
                 {
                     return null;
                 }
                 else
                 {
                     List<Post> result;

                     result=new ArrayList<Post>();

                     for(int i = 0; i<ids.length(); ++i)
                     {
                         int id=ids.getInt(i);

                         Post post = new Post();
                         //start adding

                         post.ID=id;

                         post.address=json.getString(id+" address");//address of the place

                         post.company=json.getString(id+" company");//name of the company

                         post.email=json.getString(id+" email");//email   of the post

                         post.title=json.getString(id+" title");//title of the post

                         post.description=json.getString(id+" description");//description of the post

                         post.deadline=json.getString(id+" deadline");//deadline of the post

                         post.post_date=json.getString(id+" post_date");//date of the post

                         post.status=json.getString(id+" status");//status of the post

                         post.type=json.getString(id+" type");//type of the post

                         post.city=json.getString(id+" city");//city of the post

                         post.country=json.getString(id+" country");//country of the post

                         post.phone1=json.getString(id+" phone1");//first phone of the post

                         post.phone2=json.getString(id+" phone2");//second phone of the post



                         //add post to the database
                         new DatabasePost(context).add(post);

                         result.add(post);

                     }
                     return result;


                 }
             }
         }
         catch(JSONException jex)
         {
             jex.printStackTrace();
             this.response=jex.getMessage();

         }
     }

     return null;
 }

}
