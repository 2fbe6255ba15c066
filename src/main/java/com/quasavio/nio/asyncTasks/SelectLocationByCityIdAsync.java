/*
 * Loads a list of location names for CurbbookingActivity and hands the list back on the UI thread.
 * onPreExecute shows a loader. doInBackground builds the list from a built-in "id:NAME" table when
 * no network is available; otherwise it calls SelectLocationByCityIdWS and parses the reply with
 * LocationParser. onPostExecute dismisses the loader and passes the list to setarraylist.
 */
package com.quasavio.nio.asyncTasks;

import android.os.AsyncTask;

import com.privozo.android.CurbbookingActivity;
import com.quasavio.nio.parser.LocationParser;
import com.quasavio.nio.wsInvoker.SelectLocationByCityIdWS;
import com.quasavio.utility.UiUtility;
import com.quasavio.utility.Utility;

import java.io.InputStream;
import java.util.ArrayList;

public class SelectLocationByCityIdAsync extends AsyncTask<Void, Integer, ArrayList<String>> {

	/**
	 * Kept for the whole run of the task; the same instance gives the context for the network
	 * check in doInBackground and receives the finished list.
	 */
	CurbbookingActivity			curbbookingActivity;

	public SelectLocationByCityIdAsync(CurbbookingActivity activity) {
		curbbookingActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		// A null or finishing activity gets no loader, but the task still goes on to load the
		// list.
		if (curbbookingActivity != null && !curbbookingActivity.isFinishing()) {
			UiUtility.showLoader(curbbookingActivity, false);
		}
		super.onPreExecute();
	}

	@Override
	protected ArrayList<String> doInBackground(Void... arg0) {

		ArrayList<String> locationArrayList;

		// Connectivity picks the source: offline gives the fixed table below, online gives
		// whatever the parser makes of the service reply.
		if (!Utility.isNetConnectionAvaialble(curbbookingActivity)) {
				//location with database id
				String [] listdata = ("1:AAREY~2:AIROLI~3:ALIBAG~4:AMBEGAON~5:AMBERNATH~6:ANDHERI EAST~8:ANDHERI WEST~10:ATOMIC ENERGY ESTABLISHMENT~11:BADLAPUR~12:BALLARD ESTATE~13:BANDRA EAST~14:BANDRA TERMINUS(Landmark)~15:BANDRA WEST~16:BANGUR NAGAR~17:BHANDUP EAST~18:BHANDUP WEST~19:BHAWANI SHANKAR~20:BHAYANDAR WEST~21:BHIWANDI~22:BOMBAY CENTRAL~23:BOMBAY V T~24:BOMBAY VT~25:BORIVALI EAST~26:BORIVALI WEST~27:BORIVILI EAST~28:BORIVILI STATION AREA~29:BORIVILI WEST~30:BREACH CANDY~31:BYCULLA~32:CBD BELAPUR~33:CHAKALA~34:CHARKOP POLICE STATION~35:CHEDA NAGAR~36:CHEMBUR~37:CHINCH BUNDER~38:CHINCHPOKLI~39:CHOWPATTY~40:CHURCHGATE~41:COLABA LOWER~42:COLABA UPPER~43:COTTON EXCHANGE~44:CUFFE PARADE~45:CUMBALA HILL~46:CUMBALLA HILL~47:D N NAGAR~48:DADAR WEST~49:DAHANU~50:DAHISAR~51:DAHISAR EAST~52:DANDA~53:DEONAR~54:DHARAVI~55:DIVA~56:DOMBIVALI EAST~57:DOMBIVALI WEST~58:EKSAR~59:ELPHISTION ROAD RAILWAY STATION~60:ERANGLE~61:FERTILIZER CORPORATION~62:FIVE GARDENS~63:GHANSOLI~64:GHATKOPAR~65:GHOKIWARE~66:GIRGAUM~67:GOKUL DHAM~68:GORAI~69:GOREGAON EAST~70:GOREGAON WEST~71:GRANT ROAD~72:HAJI ALI~73:HAY BUNDER~74:HUTAMA CHOWK~75:I I T BOMBAY POWAI~76:JAWHAR~77:JOGESHWARI EAST~78:JOGESHWARI WEST~79:JUCHANDRA~80:JUHU~81:JUHU AIR PORT~82:JUHU AIRPORT~83:JUINAGAR~84:KALBADEVI~85:KALWA~86:KALYAN~87:KALYAN DOMBIVALI INDUSTRIAL ESTATE~88:KALYAN EAST~89:KALYAN WEST~90:KAMATIPURA~91:KAMOTHE~92:KANDIVALI EAST~93:KANDIVALI WEST~94:KANDIVILI INDUSTRIAL ESTATE~95:KANDIVILI WEST~96:KANJUR MARG~97:KARJAT~98:KASHMIRA~99:KEMPS CORNER~100:KHALAPUR~101:KHAR~102:KHARATALAB~103:KHARGHAR~104:KHODADAD CIRCLE~105:KINGS CIRCLE~106:KOPAR KHAIRANE~107:KUMBHARWARA~108:KURLA EAST~109:KURLA WEST~110:LAL BAG~111:MADH~112:MAHALAKSHMI RACE COURSE~205:MAHAPE~113:MAHIM BAY~114:MAHIM EAST~115:MAHUL~116:MALABAR HILL~117:MALAD EAST~118:MALAD WEST~119:MANDVI~120:MANKURD~121:MANORI ISLAND~122:MANTRALAYA~123:MARINE DRIVE~124:MARINE LINE~125:MASJID BUNDAR~126:MATUNGA EAST~127:MATUNGA WEST~128:MAZAGAON DOCK~129:MEERA BHAYANDAR~130:MIDC~131:MIDC MAROL~132:MIRA ROAD~133:MMRDA~134:MOKHADA MAHAL~135:MULSHI~136:MULUND COLONY~137:MULUND EAST~138:MULUND WEST~139:MUMBRA~140:MURBAD~141:MURUD~142:N I T I E~143:NAGAPARA I~144:NAHUR~145:NAIGAON~146:NALASOPARA~147:NARIMAN POINT~148:NERAL~149:NERUL~150:OSHIWARA~151:OUTSIDE~152:PALGHAR~153:PANT NAGAR~154:PANVEL~155:PANVEL MIDC AREA~156:Parel~157:PAREL EAST~158:PAREL LOWER~159:PAREL WEST~160:PEDDER ROAD~161:PEN~162:POONAM NAGAR~163:PRABHADEVI~164:RABALE~165:RAJAWADI~166:REAY ROAD~167:REFINERIES~168:ROHA~169:SAAT RASTA~170:SAKI NAKA~171:SANJAY GANDHI NATIONAL PARK~172:SANTA CRUZ EAST~173:SANTA CRUZ WEST~174:SEEPZ INDUSTRIAL ESTATE~175:SEWARI~176:SEWRI~177:SHAHAPUR~178:SHIVAJI NAGAR~179:SHIVAJI PARK~180:SION CIRCLE~181:SUNDARGARH~182:TAGORE NAGAR~183:TARDEO~184:THANE~185:TILAK NAGAR~186:TROMBAY~187:TURBHE MIDC AREA~188:ULHASNAGAR~189:URAN~190:USER~191:VADA~192:VALNAI~193:VASAI~194:VASHI~195:VERSOVA~196:VIDYA NAGARI~197:VIKHROLI~198:VILE PARLE EAST~199:VILE PARLE WEST~200:VIRAR~201:WADALA~202:WARDEN ROAD~203:WASHI~204:WORLI").split("~");
				
				// Entries are split on "~" and each ids is then dropped, so list order follows the
				// table as written rather than the ids; for example "205:MAHAPE" lands between the
				// entries for 112 and 113.
				int i=0;
				locationArrayList = new ArrayList<String>();
				// The pattern ".*:" is greedy and removes everything up to the last colon, so
				// "14:BANDRA TERMINUS(Landmark)" becomes "BANDRA TERMINUS(Landmark)".
				for(i=0;i<listdata.length;i++)
				{
					// strip the "id:" prefix, keeping only the location name
					locationArrayList.add(listdata[i].replaceAll(".*:", ""));
				}
			}
		else {
			SelectLocationByCityIdWS invoker = new SelectLocationByCityIdWS();
			InputStream inputStream = invoker.invokeWebService();

			// The whole reply is read into one string before LocationParser sees any of it.
			String data = Utility.convertStreamToString(inputStream);

			LocationParser locationParser = new LocationParser();
			locationArrayList = locationParser.parse(data);
		}
		return locationArrayList;
	}

	@Override
	protected void onPostExecute(ArrayList<String> locationArrayList) {
		super.onPostExecute(locationArrayList);
		// The loader is dismissed before the activity check, so it is cleared even when the
		// activity is finishing and the list is not delivered.
		UiUtility.cancelLoader();
		if (curbbookingActivity != null && !curbbookingActivity.isFinishing()) {
			curbbookingActivity.setarraylist(locationArrayList);
		}
	}
}
