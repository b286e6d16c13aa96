package zaldano.co.zw.LeonApplicationsCustomNotifications.Interfaces;

import zaldano.co.zw.LeonApplicationsCustomNotifications.Utilities.LeonApplicationsReceivedData;

/**
 * Listen to received data
 */
public interface OnReceive
{
	/**
	 * @param receivedData Data from server
	 */
	public void onReceive(LeonApplicationsReceivedData receivedData);

	/**
	 * When an error occurs while creating LeonApplicationsReceivedData object
	 */
	public void onError();

	/**
	 * When the data collection has been cancelled
	 */
	public void onCancel();
}
