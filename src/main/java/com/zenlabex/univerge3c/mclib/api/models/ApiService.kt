/*
 * Declares the HTTP contract a Retrofit instance uses to talk to the server's command endpoints.
 * Each method posts one request model to a relative path and returns the matching response model
 * wrapped in an RxJava 2 Flowable. When a method is called, Retrofit's proxy only builds a call
 * object. The body is serialized by the instance's converter and sent when the Flowable is
 * subscribed, and the reply is converted back into the response type. Each subscription sends its
 * own POST. Server rejections and transport failures both arrive through onError rather than as
 * return values, so every caller needs an error path.
 */
package com.zenlabex.univerge3c.mclib.api.models

import com.zenlabex.univerge3c.mclib.api.models.data.CreateConnectionResult
import com.zenlabex.univerge3c.mclib.api.models.data.DeleteConnectionResult
import com.zenlabex.univerge3c.mclib.api.models.data.UseConnectionResult
import com.zenlabex.univerge3c.mclib.api.models.request.AddContactRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddUserBuddyListEntryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AdditionalSearchRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AdditionalSearchResultsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddressEntriesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AddressGroupStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AnswerCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AuthenticateCollabUserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AuthorizeCollabUserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.AuthorizeUserTerminalsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CallHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ChangeSupervisionModeRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CheckAPIVersionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CheckUserFromRIARequest
import com.zenlabex.univerge3c.mclib.api.models.request.CloseUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ConferenceServiceDiscoveryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateChatRoomRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateInstantMeetingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateNMCMeetingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateTerminalRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CreateUserBuddyListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.CurrentMonitoringRequest
import com.zenlabex.univerge3c.mclib.api.models.request.DeleteForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.DeleteNMCMeetingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.DeleteObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.DestroyTerminalRequest
import com.zenlabex.univerge3c.mclib.api.models.request.EndChatSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.EndHotDeskSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.EndSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.FetchEventsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.FindGroupChatRoomsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GenerateCollabURLRequest
import com.zenlabex.univerge3c.mclib.api.models.request.Get3CSMPLinesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetAddressGroupCallsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetAudioRecordingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetBuddyGroupNamesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetCallOfferingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetCollabConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetFederatedSystemsInfoRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetFederatedUserImageRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetLastUserSessionDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetNMCConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetNMCMeetingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetPclListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetPclUsersRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetPrivilegeRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetRecordingPlaybackRightsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetSystemSettingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetSystemVersionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetTelephonyAreaDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserBuddyListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserCallHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserCollabInfoRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserEmgGrpsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserSessionDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetUserVoiceMailExtensionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetVoiceMailCountRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetVoicemailExtensionForAddressRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetWorkgroupCallsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GetZoneDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GroupChatInvitationRequest
import com.zenlabex.univerge3c.mclib.api.models.request.GroupChatRoomActionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.HangupCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.HoldCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.IsRecordingCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.JoinCallsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListConfigObjectRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListForwardingProfilesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListGroupChatRoomsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ListObjectForwardingProfilesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MakeCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MakeCollabCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlCollectRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlConfigureRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlPlayRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlRecordRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlSpeechRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MediaControlStopRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ModifyForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ModifyObjectForwardingProfileRequest
import com.zenlabex.univerge3c.mclib.api.models.request.MonitorBuddyListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ParkCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.PickupCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ProxyServiceRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RecentTextChatHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RecordAuthFailureRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RecordCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RegisterForTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveBuddyGroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveContactRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveGroupChatParticipantRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveOfflineMessagesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveUserBuddyListEntryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RemoveUserBuddyListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RenameBuddyGroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RenameContactRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RenameUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveMessageLogByCountRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveMessageLogDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveMessageLogRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RetrieveOfflineMessagesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.RoomConfigurationListRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SearchRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SearchUsersRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendChatStateRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendDigitsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendGroupChatMessageRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendToVoicemailRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SendUserTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetAddressAliasRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetCallOfferingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetDNDRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetHandsetForwardingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetPresenceRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetPresenceSubscriptionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserCalendarPreferencesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserCallerIdRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserDNDRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserDetailsRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserLocationRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserMessageOfTheDayRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SetUserStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartChatSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartHotDeskSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringAGRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringIMServerStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringSystemConfigurationRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringUserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringWorkgroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartMonitoringZoneConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StartUserSessionRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringAGRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringIMServerStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringSystemConfigurationRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringUserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringWorkgroupRequest
import com.zenlabex.univerge3c.mclib.api.models.request.StopMonitoringZoneConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.SuperviseCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TerminalConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TerminalMicrobrowserRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TerminalStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.TransferCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UnholdCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UnparkCallRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UnregisterForTextChatRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UpdateContactRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UpdateNMCMeetingRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserConfigRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserHistoryRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserPreferredAddressRequest
import com.zenlabex.univerge3c.mclib.api.models.request.UserStatusRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ValidateAddressesRequest
import com.zenlabex.univerge3c.mclib.api.models.request.ValidateCollabHostRequest
import com.zenlabex.univerge3c.mclib.api.models.response.AddContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AdditionalSearchResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AdditionalSearchResultsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddressEntriesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AddressGroupStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AnswerCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AuthenticateCollabUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AuthorizeCollabUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.AuthorizeUserTerminalsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CallHistoryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ChangeSupervisionModeResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CheckAPIVersionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CheckUserFromRIAResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CloseUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ConferenceServiceDiscoveryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateChatRoomResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateConnectionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateInstantMeetingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateNMCMeetingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateTerminalResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CreateUserBuddyListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.CurrentMonitoringResponse
import com.zenlabex.univerge3c.mclib.api.models.response.DeleteConnectionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.DeleteForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.DeleteNMCMeetingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.DeleteObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.DestroyTerminalResponse
import com.zenlabex.univerge3c.mclib.api.models.response.EndChatSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.EndHotDeskSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.EndSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.FetchEventsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.FindGroupChatRoomsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GenerateCollabURLResponse
import com.zenlabex.univerge3c.mclib.api.models.response.Get3CSMPLinesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetAddressGroupCallsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetAudioRecordingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetBuddyGroupNamesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetCallOfferingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetCollabConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetFederatedSystemsInfoResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetFederatedUserImageResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetLastUserSessionDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetNMCConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetNMCMeetingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetPclListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetPclUsersResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetPrivilegeResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetRecordingPlaybackRightsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetSystemSettingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetSystemVersionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetTelephonyAreaDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserBuddyListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserCallHistoryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserCollabInfoResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserEmgGrpsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserSessionDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetUserVoiceMailExtensionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetVoiceMailCountResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetVoicemailExtensionForAddressResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetWorkgroupCallsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GetZoneDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatInvitationResponse
import com.zenlabex.univerge3c.mclib.api.models.response.GroupChatRoomActionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HangupCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.HoldCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.IsRecordingCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.JoinCallsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListConfigObjectResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListForwardingProfilesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListGroupChatRoomsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ListObjectForwardingProfilesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MakeCollabCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlCollectResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlConfigureResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlPlayResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlRecordResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlSpeechResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MediaControlStopResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ModifyForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ModifyObjectForwardingProfileResponse
import com.zenlabex.univerge3c.mclib.api.models.response.MonitorBuddyListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ParkCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.PickupCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ProxyServiceResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecentTextChatHistoryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecordAuthFailureResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RecordCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RegisterForTextChatResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveGroupChatParticipantResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveOfflineMessagesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveUserBuddyListEntryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RemoveUserBuddyListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameBuddyGroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RenameUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogByCountResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveMessageLogResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RetrieveOfflineMessagesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.RoomConfigurationListResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SearchResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SearchUsersResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendChatStateResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendDigitsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendGroupChatMessageResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendTextChatResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendToVoicemailResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SendUserTextChatResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetAddressAliasResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetCallOfferingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetHandsetForwardingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetPresenceResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetPresenceSubscriptionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserCalendarPreferencesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserCallerIdResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserDNDResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserDetailsResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserLocationResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserMessageOfTheDayResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SetUserStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartChatSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartHotDeskSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringAGResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringIMServerStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringSystemConfigurationResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringWorkgroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartMonitoringZoneConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StartUserSessionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringAGResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringIMServerStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringSystemConfigurationResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringUserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringWorkgroupResponse
import com.zenlabex.univerge3c.mclib.api.models.response.StopMonitoringZoneConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.SuperviseCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TerminalConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TerminalMicrobrowserResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TerminalStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.TransferCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UnholdCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UnparkCallResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UnregisterForTextChatResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UpdateContactResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UpdateNMCMeetingResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UseConnectionResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UserConfigResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UserHistoryResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UserPreferredAddressResponse
import com.zenlabex.univerge3c.mclib.api.models.response.UserStatusResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ValidateAddressesResponse
import com.zenlabex.univerge3c.mclib.api.models.response.ValidateCollabHostResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * The request is built and its body serialized when the Flowable is subscribed, not when this
     * method returns. Changing fields of the StartSessionRequest in between therefore changes what
     * is sent.
     */
    @POST("startSession")
    fun startSession(@Body body: StartSessionRequest): Flowable<StartSessionResponse>

    /**
     * Disposing the subscriber before the reply arrives cancels the underlying HTTP call, but the
     * POST may already have reached the server. Disposal therefore does not tell the caller
     * whether the session was ended.
     */
    @POST("endSession")
    fun endSession(@Body body: EndSessionRequest): Flowable<EndSessionResponse>

    /**
     * A reply with a status outside 200–299 ends the Flowable with an HttpException that carries
     * the status code and the error body. A rejected request therefore never reaches onNext as a
     * StartUserSessionResponse.
     */
    @POST("startUserSession")
    fun startUserSession(@Body body: StartUserSessionRequest): Flowable<StartUserSessionResponse>

    /**
     * Connection failures and timeouts arrive through onError as IOException subclasses. The
     * HttpException used when the server answered but refused is a different type, so callers can
     * tell the two apart.
     */
    @POST("endChatSession")
    fun endChatSession(@Body body: EndChatSessionRequest): Flowable<EndChatSessionResponse>

    /**
     * On success the Flowable emits exactly one StartChatSessionResponse and then completes. No
     * further items ever come from the same POST.
     */
    @POST("startChatSession")
    fun startChatSession(@Body body: StartChatSessionRequest): Flowable<StartChatSessionResponse>

    @POST("renameUserSession")
    fun renameUserSession(@Body body: RenameUserSessionRequest): Flowable<RenameUserSessionResponse>

    /**
     * The Flowable is cold. Handing the same instance to two subscribers without share() or
     * cache() posts closeUserSession twice, once per subscriber.
     */
    @POST("closeUserSession")
    fun closeUserSession(@Body body: CloseUserSessionRequest): Flowable<CloseUserSessionResponse>

    @POST("userConfig")
    fun userConfig(@Body body: UserConfigRequest): Flowable<UserConfigResponse>

    /**
     * Lookups in this interface also use POST with a body. HTTP caches that store only GET
     * responses, OkHttp's cache included, will therefore never serve this reply from cache, and
     * each subscription reaches the server.
     */
    @POST("getUserSessionDetails")
    fun getUserSessionDetails(@Body body: GetUserSessionDetailsRequest): Flowable<GetUserSessionDetailsResponse>

    @POST("userPreferredAddress")
    fun userPreferredAddress(@Body body: UserPreferredAddressRequest): Flowable<UserPreferredAddressResponse>

    /**
     * Where the POST runs depends on how the RxJava 2 call adapter was created. With a synchronous
     * adapter, the request executes on whatever thread subscribes. Callers then need subscribeOn
     * to keep network I/O off a UI thread.
     */
    @POST("getLastUserSessionDetails")
    fun getLastUserSessionDetails(@Body body: GetLastUserSessionDetailsRequest): Flowable<GetLastUserSessionDetailsResponse>

    /**
     * onNext is delivered on the thread that finished the HTTP call, not the thread that called
     * this method. Code that touches UI state from the response needs observeOn first.
     */
    @POST("authorizeUserTerminals")
    fun authorizeUserTerminals(@Body body: AuthorizeUserTerminalsRequest): Flowable<AuthorizeUserTerminalsResponse>

    @POST("terminalConfig")
    fun terminalConfig(@Body body: TerminalConfigRequest): Flowable<TerminalConfigResponse>

    /**
     * Starting and ending a hot-desk session use separate paths and separate request classes.
     * Nothing in this interface links an endHotDeskSession call to an earlier start, so whatever
     * connects them must be placed in the request bodies by the caller.
     */
    @POST("startHotDeskSession")
    fun startHotDeskSession(@Body body: StartHotDeskSessionRequest): Flowable<StartHotDeskSessionResponse>

    @POST("endHotDeskSession")
    fun endHotDeskSession(@Body body: EndHotDeskSessionRequest): Flowable<EndHotDeskSessionResponse>

    @POST("setUserDetails")
    fun setUserDetails(@Body body: SetUserDetailsRequest): Flowable<SetUserDetailsResponse>

    /**
     * A retry operator on this Flowable reposts the same CreateTerminalRequest. A timeout that
     * occurs after the server acted can therefore lead to a second create request.
     */
    @POST("createTerminal")
    fun createTerminal(@Body body: CreateTerminalRequest): Flowable<CreateTerminalResponse>

    /**
     * Disposing a createTerminal subscription never sends this request. Undoing a created terminal
     * always takes an explicit destroyTerminal subscription.
     */
    @POST("destroyTerminal")
    fun destroyTerminal(@Body body: DestroyTerminalRequest): Flowable<DestroyTerminalResponse>

    /**
     * If the converter cannot map the reply into GetUserDetailsResponse, onError receives the
     * converter's own exception rather than an HttpException, even though the HTTP status was a
     * success.
     */
    @POST("getUserDetails")
    fun getUserDetails(@Body body: GetUserDetailsRequest): Flowable<GetUserDetailsResponse>

    @POST("getFederatedUserImage")
    fun getFederatedUserImage(@Body body: GetFederatedUserImageRequest): Flowable<GetFederatedUserImageResponse>

    @POST("getPrivilege")
    fun getPrivilege(@Body body: GetPrivilegeRequest): Flowable<GetPrivilegeResponse>

    @POST("getZoneDetails")
    fun getZoneDetails(@Body body: GetZoneDetailsRequest): Flowable<GetZoneDetailsResponse>

    @POST("getTelephonyAreaDetails")
    fun getTelephonyAreaDetails(@Body body: GetTelephonyAreaDetailsRequest): Flowable<GetTelephonyAreaDetailsResponse>

    /**
     * getBuddyGroupNames, removeBuddyGroup and renameBuddyGroup are independent calls.
     * Subscriptions made close together may overlap, and this layer gives no ordering between
     * them, so a rename racing a remove is settled only by the server.
     */
    @POST("getBuddyGroupNames")
    fun getBuddyGroupNames(@Body body: GetBuddyGroupNamesRequest): Flowable<GetBuddyGroupNamesResponse>

    @POST("removeBuddyGroup")
    fun removeBuddyGroup(@Body body: RemoveBuddyGroupRequest): Flowable<RemoveBuddyGroupResponse>

    @POST("renameBuddyGroup")
    fun renameBuddyGroup(@Body body: RenameBuddyGroupRequest): Flowable<RenameBuddyGroupResponse>

    @POST("getUserEmgGrps")
    fun getUserEmgGrps(@Body body: GetUserEmgGrpsRequest): Flowable<GetUserEmgGrpsResponse>

    /**
     * getAddressGroupCalls and getWorkgroupCalls each return one snapshot per subscription. Seeing
     * a later state means subscribing again, which sends another POST.
     */
    @POST("getAddressGroupCalls")
    fun getAddressGroupCalls(@Body body: GetAddressGroupCallsRequest): Flowable<GetAddressGroupCallsResponse>

    @POST("getWorkgroupCalls")
    fun getWorkgroupCalls(@Body body: GetWorkgroupCallsRequest): Flowable<GetWorkgroupCallsResponse>

    @POST("setHandsetForwarding")
    fun setHandsetForwarding(@Body body: SetHandsetForwardingRequest): Flowable<SetHandsetForwardingResponse>

    /**
     * searchUsers, additionalSearch and additionalSearchResults are separate POSTs, and the
     * interface holds no state between calls. Anything that ties an additionalSearchResults
     * request to an earlier additionalSearch must be carried in its request body.
     */
    @POST("searchUsers")
    fun searchUsers(@Body body: SearchUsersRequest): Flowable<SearchUsersResponse>

    @POST("additionalSearch")
    fun additionalSearch(@Body body: AdditionalSearchRequest): Flowable<AdditionalSearchResponse>

    @POST("additionalSearchResults")
    fun additionalSearchResults(@Body body: AdditionalSearchResultsRequest): Flowable<AdditionalSearchResultsResponse>

    @POST("setAddressAlias")
    fun setAddressAlias(@Body body: SetAddressAliasRequest): Flowable<SetAddressAliasResponse>

    @POST("getVoicemailExtensionForAddress")
    fun getVoicemailExtensionForAddress(@Body body: GetVoicemailExtensionForAddressRequest): Flowable<GetVoicemailExtensionForAddressResponse>

    /**
     * Nothing here stops addUserBuddyListEntry from being subscribed before createUserBuddyList
     * has completed. Callers that need the list to exist first should chain the calls, for example
     * with flatMap or concatWith, rather than subscribing both at once.
     */
    @POST("addUserBuddyListEntry")
    fun addUserBuddyListEntry(@Body body: AddUserBuddyListEntryRequest): Flowable<AddUserBuddyListEntryResponse>

    @POST("getUserBuddyList")
    fun getUserBuddyList(@Body body: GetUserBuddyListRequest): Flowable<GetUserBuddyListResponse>

    @POST("createUserBuddyList")
    fun createUserBuddyList(@Body body: CreateUserBuddyListRequest): Flowable<CreateUserBuddyListResponse>

    /**
     * Removing a single entry and removing the whole list use different paths and request types.
     * Subscribing both together gives no guaranteed order at the server.
     */
    @POST("removeUserBuddyListEntry")
    fun removeUserBuddyListEntry(@Body body: RemoveUserBuddyListEntryRequest): Flowable<RemoveUserBuddyListEntryResponse>

    @POST("removeUserBuddyList")
    fun removeUserBuddyList(@Body body: RemoveUserBuddyListRequest): Flowable<RemoveUserBuddyListResponse>

    @POST("setUserCallerId")
    fun setUserCallerId(@Body body: SetUserCallerIdRequest): Flowable<SetUserCallerIdResponse>

    /**
     * Only a 2xx status and a successful conversion make this emit. onNext therefore means the
     * server answered and the reply parsed, not that any particular field in
     * SetCallOfferingResponse reports success.
     */
    @POST("setCallOffering")
    fun setCallOffering(@Body body: SetCallOfferingRequest): Flowable<SetCallOfferingResponse>

    @POST("setUserDND")
    fun setUserDND(@Body body: SetUserDNDRequest): Flowable<SetUserDNDResponse>

    /**
     * Object forwarding profiles and user forwarding profiles use parallel but separate paths and
     * request classes. Sending a GetForwardingProfileRequest where getObjectForwardingProfile is
     * needed is impossible, because the parameter types differ.
     */
    @POST("getObjectForwardingProfile")
    fun getObjectForwardingProfile(@Body body: GetObjectForwardingProfileRequest): Flowable<GetObjectForwardingProfileResponse>

    @POST("getForwardingProfile")
    fun getForwardingProfile(@Body body: GetForwardingProfileRequest): Flowable<GetForwardingProfileResponse>

    @POST("setUserCalendarPreferences")
    fun setUserCalendarPreferences(@Body body: SetUserCalendarPreferencesRequest): Flowable<SetUserCalendarPreferencesResponse>

    @POST("getUserCollabInfo")
    fun getUserCollabInfo(@Body body: GetUserCollabInfoRequest): Flowable<GetUserCollabInfoResponse>

    /**
     * addContact, removeContact, updateContact and renameContact post to four distinct paths. A
     * retry of addContact after a lost response posts the same body again and can produce a
     * duplicate add.
     */
    @POST("addContact")
    fun addContact(@Body body: AddContactRequest): Flowable<AddContactResponse>

    @POST("removeContact")
    fun removeContact(@Body body: RemoveContactRequest): Flowable<RemoveContactResponse>

    @POST("updateContact")
    fun updateContact(@Body body: UpdateContactRequest): Flowable<UpdateContactResponse>

    @POST("renameContact")
    fun renameContact(@Body body: RenameContactRequest): Flowable<RenameContactResponse>

    /**
     * Three history paths exist: getUserCallHistory, userHistory and callHistory. Each has its own
     * request and response classes, so switching between them means changing both the method
     * called and the model types.
     */
    @POST("getUserCallHistory")
    fun getUserCallHistory(@Body body: GetUserCallHistoryRequest): Flowable<GetUserCallHistoryResponse>

    @POST("retrieveCall")
    fun retrieveCall(@Body body: RetrieveCallRequest): Flowable<RetrieveCallResponse>

    /**
     * getNMCConfig is a separate POST from the meeting calls below. Its reply is not kept by this
     * interface, so anything a later meeting call needs from it must be saved by the caller.
     */
    @POST("getNMCConfig")
    fun getNMCConfig(@Body body: GetNMCConfigRequest): Flowable<GetNMCConfigResponse>

    @POST("createInstantMeeting")
    fun createInstantMeeting(@Body body: CreateInstantMeetingRequest): Flowable<CreateInstantMeetingResponse>

    /**
     * Together with getNMCMeeting, updateNMCMeeting and deleteNMCMeeting, this forms a create,
     * read, update and delete set over four paths. Whatever the later calls need from
     * CreateNMCMeetingResponse has to be kept by the caller, since nothing here caches it.
     */
    @POST("createNMCMeeting")
    fun createNMCMeeting(@Body body: CreateNMCMeetingRequest): Flowable<CreateNMCMeetingResponse>

    @POST("deleteNMCMeeting")
    fun deleteNMCMeeting(@Body body: DeleteNMCMeetingRequest): Flowable<DeleteNMCMeetingResponse>

    @POST("updateNMCMeeting")
    fun updateNMCMeeting(@Body body: UpdateNMCMeetingRequest): Flowable<UpdateNMCMeetingResponse>

    @POST("getNMCMeeting")
    fun getNMCMeeting(@Body body: GetNMCMeetingRequest): Flowable<GetNMCMeetingResponse>

    @POST("conferenceServiceDiscovery")
    fun conferenceServiceDiscovery(@Body body: ConferenceServiceDiscoveryRequest): Flowable<ConferenceServiceDiscoveryResponse>

    @POST("getUserVoiceMailExtension")
    fun getUserVoiceMailExtension(@Body body: GetUserVoiceMailExtensionRequest): Flowable<GetUserVoiceMailExtensionResponse>

    /**
     * The count is read once per subscription. A screen that shows it stays stale until the
     * Flowable is subscribed again.
     */
    @POST("getVoiceMailCount")
    fun getVoiceMailCount(@Body body: GetVoiceMailCountRequest): Flowable<GetVoiceMailCountResponse>

    @POST("setUserMessageOfTheDay")
    fun setUserMessageOfTheDay(@Body body: SetUserMessageOfTheDayRequest): Flowable<SetUserMessageOfTheDayResponse>

    /**
     * setDND and setUserDND are different paths with different request classes. Choosing one over
     * the other changes both the URL posted to and the body type serialized.
     */
    @POST("setDND")
    fun setDND(@Body body: SetDNDRequest): Flowable<SetDNDResponse>

    @POST("getAudioRecording")
    fun getAudioRecording(@Body body: GetAudioRecordingRequest): Flowable<GetAudioRecordingResponse>

    @POST("getRecordingPlaybackRights")
    fun getRecordingPlaybackRights(@Body body: GetRecordingPlaybackRightsRequest): Flowable<GetRecordingPlaybackRightsResponse>

    /**
     * Chat-room creation, lookup, listing, invitation, participant removal, room actions and room
     * configuration each use their own path. A flow such as creating a room and then inviting
     * someone must be sequenced by the caller, for example by chaining on the createChatRoom
     * emission.
     */
    @POST("createChatRoom")
    fun createChatRoom(@Body body: CreateChatRoomRequest): Flowable<CreateChatRoomResponse>

    @POST("findGroupChatRooms")
    fun findGroupChatRooms(@Body body: FindGroupChatRoomsRequest): Flowable<FindGroupChatRoomsResponse>

    @POST("listGroupChatRooms")
    fun listGroupChatRooms(@Body body: ListGroupChatRoomsRequest): Flowable<ListGroupChatRoomsResponse>

    @POST("groupChatInvitation")
    fun groupChatInvitation(@Body body: GroupChatInvitationRequest): Flowable<GroupChatInvitationResponse>

    @POST("removeGroupChatParticipant")
    fun removeGroupChatParticipant(@Body body: RemoveGroupChatParticipantRequest): Flowable<RemoveGroupChatParticipantResponse>

    @POST("groupChatRoomAction")
    fun groupChatRoomAction(@Body body: GroupChatRoomActionRequest): Flowable<GroupChatRoomActionResponse>

    @POST("roomConfigurationList")
    fun roomConfigurationList(@Body body: RoomConfigurationListRequest): Flowable<RoomConfigurationListResponse>

    /**
     * One subscription yields one FetchEventsResponse and then completes. Receiving events
     * continuously means subscribing again, for example with repeat or repeatWhen, and each
     * repetition is a new POST.
     */
    @POST("fetchEvents")
    fun fetchEvents(@Body body: FetchEventsRequest): Flowable<FetchEventsResponse>

    /**
     * A retry or a second subscription posts the same MakeCallRequest again. Wrapping this call in
     * a retry operator can therefore start the call twice if the first attempt reached the server.
     */
    @POST("makeCall")
    fun makeCall(@Body body: MakeCallRequest): Flowable<MakeCallResponse>

    @POST("joinCalls")
    fun joinCalls(@Body body: JoinCallsRequest): Flowable<JoinCallsResponse>

    /**
     * holdCall and unholdCall are separate requests, and this layer enforces no order between
     * them. If both are subscribed close together, the server may receive them in either order
     * unless the caller chains them.
     */
    @POST("holdCall")
    fun holdCall(@Body body: HoldCallRequest): Flowable<HoldCallResponse>

    @POST("unholdCall")
    fun unholdCall(@Body body: UnholdCallRequest): Flowable<UnholdCallResponse>

    /**
     * If the subscriber is disposed after the request was written, the hangup may still take
     * effect even though no HangupCallResponse is ever delivered.
     */
    @POST("hangupCall")
    fun hangupCall(@Body body: HangupCallRequest): Flowable<HangupCallResponse>

    @POST("answerCall")
    fun answerCall(@Body body: AnswerCallRequest): Flowable<AnswerCallResponse>

    @POST("userStatus")
    fun userStatus(@Body body: UserStatusRequest): Flowable<UserStatusResponse>

    @POST("validateAddresses")
    fun validateAddresses(@Body body: ValidateAddressesRequest): Flowable<ValidateAddressesResponse>

    @POST("get3CSMPLines")
    fun get3CSMPLines(@Body body: Get3CSMPLinesRequest): Flowable<Get3CSMPLinesResponse>

    @POST("sendToVoicemail")
    fun sendToVoicemail(@Body body: SendToVoicemailRequest): Flowable<SendToVoicemailResponse>

    /**
     * retrieveOfflineMessages and removeOfflineMessages are independent. To read and then remove,
     * chain the remove after the retrieve has emitted, for example with flatMap; subscribing both
     * at once gives no order.
     */
    @POST("retrieveOfflineMessages")
    fun retrieveOfflineMessages(@Body body: RetrieveOfflineMessagesRequest): Flowable<RetrieveOfflineMessagesResponse>

    @POST("sendTextChat")
    fun sendTextChat(@Body body: SendTextChatRequest): Flowable<SendTextChatResponse>

    @POST("removeOfflineMessages")
    fun removeOfflineMessages(@Body body: RemoveOfflineMessagesRequest): Flowable<RemoveOfflineMessagesResponse>

    /**
     * getSystemVersion and checkAPIVersion are separate paths. Each runs only when subscribed, so
     * any gate on a version result must wait for that emission before issuing other calls.
     */
    @POST("getSystemVersion")
    fun getSystemVersion(@Body body: GetSystemVersionRequest): Flowable<GetSystemVersionResponse>

    @POST("getPclList")
    fun getPclList(@Body body: GetPclListRequest): Flowable<GetPclListResponse>

    @POST("getPclUsers")
    fun getPclUsers(@Body body: GetPclUsersRequest): Flowable<GetPclUsersResponse>

    @POST("checkAPIVersion")
    fun checkAPIVersion(@Body body: CheckAPIVersionRequest): Flowable<CheckAPIVersionResponse>

    @POST("getSystemSetting")
    fun getSystemSetting(@Body body: GetSystemSettingRequest): Flowable<GetSystemSettingResponse>

    @POST("setPresenceSubscription")
    fun setPresenceSubscription(@Body body: SetPresenceSubscriptionRequest): Flowable<SetPresenceSubscriptionResponse>

    @POST("setPresence")
    fun setPresence(@Body body: SetPresenceRequest): Flowable<SetPresenceResponse>

    @POST("monitorBuddyList")
    fun monitorBuddyList(@Body body: MonitorBuddyListRequest): Flowable<MonitorBuddyListResponse>

    /**
     * sendUserTextChat, sendTextChat and sendGroupChatMessage use three distinct paths and request
     * classes. As with every POST here, retrying after a timeout can deliver the same message
     * twice.
     */
    @POST("sendUserTextChat")
    fun sendUserTextChat(@Body body: SendUserTextChatRequest): Flowable<SendUserTextChatResponse>

    /**
     * Disposing the subscription after it completes sends nothing further. Only an explicit
     * unregisterForTextChat subscription posts the matching request.
     */
    @POST("registerForTextChat")
    fun registerForTextChat(@Body body: RegisterForTextChatRequest): Flowable<RegisterForTextChatResponse>

    @POST("unregisterForTextChat")
    fun unregisterForTextChat(@Body body: UnregisterForTextChatRequest): Flowable<UnregisterForTextChatResponse>

    @POST("recentTextChatHistory")
    fun recentTextChatHistory(@Body body: RecentTextChatHistoryRequest): Flowable<RecentTextChatHistoryResponse>

    @POST("sendChatState")
    fun sendChatState(@Body body: SendChatStateRequest): Flowable<SendChatStateResponse>

    /**
     * Each subscription is one POST. Digits sent by several quick calls have no guaranteed order
     * unless the calls are chained with concatMap or similar.
     */
    @POST("sendDigits")
    fun sendDigits(@Body body: SendDigitsRequest): Flowable<SendDigitsResponse>

    @POST("sendGroupChatMessage")
    fun sendGroupChatMessage(@Body body: SendGroupChatMessageRequest): Flowable<SendGroupChatMessageResponse>

    /**
     * Three message-log reads exist: by the default criteria in RetrieveMessageLogRequest, by
     * count, and for details. Each returns its own response class, and none pages automatically,
     * so fetching more means issuing another call.
     */
    @POST("retrieveMessageLog")
    fun retrieveMessageLog(@Body body: RetrieveMessageLogRequest): Flowable<RetrieveMessageLogResponse>

    @POST("retrieveMessageLogByCount")
    fun retrieveMessageLogByCount(@Body body: RetrieveMessageLogByCountRequest): Flowable<RetrieveMessageLogByCountResponse>

    @POST("retrieveMessageLogDetails")
    fun retrieveMessageLogDetails(@Body body: RetrieveMessageLogDetailsRequest): Flowable<RetrieveMessageLogDetailsResponse>

    @POST("recordCall")
    fun recordCall(@Body body: RecordCallRequest): Flowable<RecordCallResponse>

    /**
     * Object forwarding profiles have add, modify, delete and list paths here, alongside
     * getObjectForwardingProfile above. The matching user-level set follows with the same four
     * verbs and separate request classes.
     */
    @POST("addObjectForwardingProfile")
    fun addObjectForwardingProfile(@Body body: AddObjectForwardingProfileRequest): Flowable<AddObjectForwardingProfileResponse>

    @POST("modifyObjectForwardingProfile")
    fun modifyObjectForwardingProfile(@Body body: ModifyObjectForwardingProfileRequest): Flowable<ModifyObjectForwardingProfileResponse>

    @POST("deleteObjectForwardingProfile")
    fun deleteObjectForwardingProfile(@Body body: DeleteObjectForwardingProfileRequest): Flowable<DeleteObjectForwardingProfileResponse>

    @POST("listObjectForwardingProfiles")
    fun listObjectForwardingProfiles(@Body body: ListObjectForwardingProfilesRequest): Flowable<ListObjectForwardingProfilesResponse>

    @POST("addForwardingProfile")
    fun addForwardingProfile(@Body body: AddForwardingProfileRequest): Flowable<AddForwardingProfileResponse>

    @POST("modifyForwardingProfile")
    fun modifyForwardingProfile(@Body body: ModifyForwardingProfileRequest): Flowable<ModifyForwardingProfileResponse>

    @POST("deleteForwardingProfile")
    fun deleteForwardingProfile(@Body body: DeleteForwardingProfileRequest): Flowable<DeleteForwardingProfileResponse>

    @POST("listForwardingProfiles")
    fun listForwardingProfiles(@Body body: ListForwardingProfilesRequest): Flowable<ListForwardingProfilesResponse>

    /**
     * Each start-monitoring path has a matching stop path in this interface. Disposing the start
     * subscription posts no stop request; only subscribing to the matching stop call sends one.
     */
    @POST("startMonitoringAG")
    fun startMonitoringAG(@Body body: StartMonitoringAGRequest): Flowable<StartMonitoringAGResponse>

    @POST("pickupCall")
    fun pickupCall(@Body body: PickupCallRequest): Flowable<PickupCallResponse>

    /**
     * userHistory and callHistory return single replies like the other calls. Neither pages on its
     * own, so any further range must be requested by the caller in a new body.
     */
    @POST("userHistory")
    fun userHistory(@Body body:UserHistoryRequest):Flowable<UserHistoryResponse>

    @POST("isRecordingCall")
    fun isRecordingCall(@Body body: IsRecordingCallRequest):Flowable<IsRecordingCallResponse>

    @POST("callHistory")
    fun callHistory(@Body body: CallHistoryRequest):Flowable<CallHistoryResponse>

    /**
     * The body is whatever ProxyServiceRequest holds. This interface adds nothing to it besides
     * the path, so the target and payload of the proxied request must be set on that object.
     */
    @POST("proxyService")
    fun proxyService(@Body body: ProxyServiceRequest):Flowable<ProxyServiceResponse>

    @POST("setUserStatus")
    fun setUserStatus(@Body body: SetUserStatusRequest):Flowable<SetUserStatusResponse>

    /**
     * This is a separate POST from mediaControlPlay and mediaControlRecord below. Sent while one
     * of those is still in flight, it may arrive before or after it.
     */
    @POST("mediaControlStop")
    fun mediaControlStop(@Body body: MediaControlStopRequest):Flowable<MediaControlStopResponse>

    @POST("startMonitoringWorkgroup")
    fun startMonitoringWorkgroup(@Body body: StartMonitoringWorkgroupRequest):Flowable<StartMonitoringWorkgroupResponse>

    /**
     * stopMonitoring is the general stop path. The specific stop variants for agent groups, users,
     * workgroups, zone configuration, system configuration and IM server status are declared
     * separately below, each with its own request class.
     */
    @POST("stopMonitoring")
    fun stopMonitoring(@Body body: StopMonitoringRequest):Flowable<StopMonitoringResponse>

    /**
     * As with the other call-control POSTs, retrying this Flowable resends the same
     * TransferCallRequest.
     */
    @POST("transferCall")
    fun transferCall(@Body body: TransferCallRequest):Flowable<TransferCallResponse>

    @POST("generateCollabURL")
    fun generateCollabURL(@Body body: GenerateCollabURLRequest):Flowable<GenerateCollabURLResponse>

    @POST("validateCollabHost")
    fun validateCollabHost(@Body body: ValidateCollabHostRequest):Flowable<ValidateCollabHostResponse>

    @POST("getFederatedSystemsInfo")
    fun getFederatedSystemsInfo(@Body body: GetFederatedSystemsInfoRequest):Flowable<GetFederatedSystemsInfoResponse>

    /**
     * The body here is a CreateConnectionResult from the data package rather than a
     * request-package class. Retrofit serializes it through the same converter as any other body.
     */
    @POST("createConnection")
    fun createConnection(@Body body: CreateConnectionResult):Flowable<CreateConnectionResponse>

    @POST("addressEntries")
    fun addressEntries(@Body body: AddressEntriesRequest): Flowable<AddressEntriesResponse>

    @POST("addressGroupStatus")
    fun addressGroupStatus(@Body body: AddressGroupStatusRequest): Flowable<AddressGroupStatusResponse>

    /**
     * authenticateCollabUser and authorizeCollabUser are separate POSTs. Any order between them,
     * and any value carried from one reply into the next request, is up to the caller.
     */
    @POST("authenticateCollabUser")
    fun authenticateCollabUser(@Body body: AuthenticateCollabUserRequest): Flowable<AuthenticateCollabUserResponse>

    @POST("authorizeCollabUser")
    fun authorizeCollabUser(@Body body: AuthorizeCollabUserRequest): Flowable<AuthorizeCollabUserResponse>

    @POST("changeSupervisionMode")
    fun changeSupervisionMode(@Body body: ChangeSupervisionModeRequest): Flowable<ChangeSupervisionModeResponse>

    @POST("checkUserFromRIA")
    fun checkUserFromRIA(@Body body: CheckUserFromRIARequest): Flowable<CheckUserFromRIAResponse>

    /**
     * Returns one snapshot of the server's monitoring state per subscription. It does not change
     * any monitor that start or stop calls set up.
     */
    @POST("currentMonitoring")
    fun currentMonitoring(@Body body: CurrentMonitoringRequest): Flowable<CurrentMonitoringResponse>

    @POST("getCallOffering")
    fun getCallOffering(@Body body: GetCallOfferingRequest): Flowable<GetCallOfferingResponse>

    @POST("getCollabConfig")
    fun getCollabConfig(@Body body: GetCollabConfigRequest): Flowable<GetCollabConfigResponse>

    @POST("listConfigObject")
    fun listConfigObject(@Body body: ListConfigObjectRequest): Flowable<ListConfigObjectResponse>

    @POST("makeCollabCall")
    fun makeCollabCall(@Body body: MakeCollabCallRequest): Flowable<MakeCollabCallResponse>

    /**
     * The media-control collect, configure, play, record and speech calls are independent POSTs,
     * together with mediaControlStop above. Their order at the server matches the caller's intent
     * only when the caller chains them, for example configure before play.
     */
    @POST("mediaControlCollect")
    fun mediaControlCollect(@Body body: MediaControlCollectRequest): Flowable<MediaControlCollectResponse>

    @POST("mediaControlConfigure")
    fun mediaControlConfigure(@Body body: MediaControlConfigureRequest): Flowable<MediaControlConfigureResponse>

    @POST("mediaControlPlay")
    fun mediaControlPlay(@Body body: MediaControlPlayRequest): Flowable<MediaControlPlayResponse>

    @POST("mediaControlRecord")
    fun mediaControlRecord(@Body body: MediaControlRecordRequest): Flowable<MediaControlRecordResponse>

    @POST("mediaControlSpeech")
    fun mediaControlSpeech(@Body body: MediaControlSpeechRequest): Flowable<MediaControlSpeechResponse>

    /**
     * parkCall and unparkCall are separate paths. Whatever identifies the parked call must be kept
     * from the ParkCallResponse and put into the UnparkCallRequest by the caller.
     */
    @POST("parkCall")
    fun parkCall(@Body body: ParkCallRequest): Flowable<ParkCallResponse>

    @POST("recordAuthFailure")
    fun recordAuthFailure(@Body body: RecordAuthFailureRequest): Flowable<RecordAuthFailureResponse>

    /**
     * The shortest path here still resolves relative to the base URL. search is distinct from
     * searchUsers and additionalSearch and has its own request and response classes.
     */
    @POST("search")
    fun search(@Body body: SearchRequest): Flowable<SearchResponse>

    @POST("setUserLocation")
    fun setUserLocation(@Body body: SetUserLocationRequest): Flowable<SetUserLocationResponse>

    /**
     * Like each start-monitoring call, this completes after one StartMonitoringResponse. Any
     * updates that follow must be obtained through other calls, such as fetchEvents, rather than
     * from this Flowable.
     */
    @POST("startMonitoring")
    fun startMonitoring(@Body body: StartMonitoringRequest): Flowable<StartMonitoringResponse>

    @POST("startMonitoringIMServerStatus")
    fun startMonitoringIMServerStatus(@Body body: StartMonitoringIMServerStatusRequest): Flowable<StartMonitoringIMServerStatusResponse>

    @POST("startMonitoringSystemConfiguration")
    fun startMonitoringSystemConfiguration(@Body body: StartMonitoringSystemConfigurationRequest): Flowable<StartMonitoringSystemConfigurationResponse>

    @POST("startMonitoringUser")
    fun startMonitoringUser(@Body body: StartMonitoringUserRequest): Flowable<StartMonitoringUserResponse>

    @POST("startMonitoringZoneConfig")
    fun startMonitoringZoneConfig(@Body body: StartMonitoringZoneConfigRequest): Flowable<StartMonitoringZoneConfigResponse>

    /**
     * The stop variants mirror the start variants above path by path. Calling a stop path whose
     * start was never subscribed still sends the POST, and the outcome comes only from the
     * server's reply or error.
     */
    @POST("stopMonitoringAG")
    fun stopMonitoringAG(@Body body: StopMonitoringAGRequest): Flowable<StopMonitoringAGResponse>

    @POST("stopMonitoringIMServerStatus")
    fun stopMonitoringIMServerStatus(@Body body: StopMonitoringIMServerStatusRequest): Flowable<StopMonitoringIMServerStatusResponse>

    @POST("stopMonitoringSystemConfiguration")
    fun stopMonitoringSystemConfiguration(@Body body: StopMonitoringSystemConfigurationRequest): Flowable<StopMonitoringSystemConfigurationResponse>

    @POST("stopMonitoringUser")
    fun stopMonitoringUser(@Body body: StopMonitoringUserRequest): Flowable<StopMonitoringUserResponse>

    @POST("stopMonitoringWorkgroup")
    fun stopMonitoringWorkgroup(@Body body: StopMonitoringWorkgroupRequest): Flowable<StopMonitoringWorkgroupResponse>

    @POST("stopMonitoringZoneConfig")
    fun stopMonitoringZoneConfig(@Body body: StopMonitoringZoneConfigRequest): Flowable<StopMonitoringZoneConfigResponse>

    /**
     * superviseCall and changeSupervisionMode are separate requests. A mode change sent while
     * superviseCall is still in flight has no guaranteed order relative to it.
     */
    @POST("superviseCall")
    fun superviseCall(@Body body: SuperviseCallRequest): Flowable<SuperviseCallResponse>

    @POST("terminalMicrobrowser")
    fun terminalMicrobrowser(@Body body: TerminalMicrobrowserRequest): Flowable<TerminalMicrobrowserResponse>

    @POST("terminalStatus")
    fun terminalStatus(@Body body: TerminalStatusRequest): Flowable<TerminalStatusResponse>

    @POST("unparkCall")
    fun unparkCall(@Body body: UnparkCallRequest): Flowable<UnparkCallResponse>

    /**
     * useConnection also posts a data-package class, UseConnectionResult, as its body. Its
     * serialized form is whatever that class holds.
     */
    @POST("useConnection")
    fun useConnection(@Body body: UseConnectionResult):Flowable<UseConnectionResponse>

    /**
     * The three connection calls are independent subscriptions. Posting deleteConnection while a
     * createConnection or useConnection call is still in flight gives no ordering guarantee unless
     * the caller chains them.
     */
    @POST("deleteConnection")
    fun deleteConnection(@Body body: DeleteConnectionResult):Flowable<DeleteConnectionResponse>

}
