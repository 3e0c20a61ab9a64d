// Stand-in for the app server's handlers of accounts, messages, comments, reports, tasks and settings: answers built from the
// request and the state (ServerState).
package com.ll.llgame.server;

import com.proto.model.AccountGameProto;
import com.proto.model.BannerProto;
import com.proto.model.BookmarkProto;
import com.proto.model.Cmd1205Proto;
import com.proto.model.Cmd1503Proto;
import com.proto.model.Cmd1508Proto;
import com.proto.model.Cmd1513Proto;
import com.proto.model.Cmd1516Proto;
import com.proto.model.CommentBase;
import com.proto.model.CommentProtocol;
import com.proto.model.FollowProto;
import com.proto.model.ForumInfoProto;
import com.proto.model.ForumRequestProto;
import com.proto.model.MessageBase;
import com.proto.model.MessageProtocol;
import com.proto.model.ReportProto;
import com.proto.model.TaskProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler parses one command's protobuf body, reads or changes ServerState, and builds that
 * command's response. A handler returns null for a request type it does not handle.
 */
final class AccountCommands {

    /**
     * Sent when a try-play task has no copies left to take.
     */
    static final int TASK_NONE_LEFT = 1010;
    /**
     * The general refusal for bad or missing input in comments, reports and tasks.
     */
    static final int REFUSED = 1999;
    /**
     * Sign-up by name with an empty or existing name.
     */
    static final int ACCOUNT_TAKEN = 1101;
    /**
     * Used both for a failed log-in and for a wrong old password.
     */
    static final int WRONG_PASSWORD = 1102;
    /**
     * The code given is not the one sent to the phone for that type.
     */
    static final int WRONG_CODE = 1103;
    /** The app's codes: the phone has an account already, no account has the phone, log in again. */
    static final int PHONE_TAKEN = 1003;
    static final int NO_SUCH_PHONE = 1028;
    static final int LOG_IN_AGAIN = 1004;

    private AccountCommands() {
    }

    /**
     * Every handler takes the acting user from the header's uin, never from the body. The reports
     * and tasks handlers treat uin 0 as no user.
     */
    static void register(AppServer server) {
        server.register(1205, (header, body, state) -> account(AccountGameProto.Request.parseFrom(body), header.getUin(), state));
        server.register(1503, (header, body, state) -> messages(BookmarkProto.Request.parseFrom(body), header.getUin(), state));
        server.register(1508, (header, body, state) -> comments(ForumInfoProto.ForumInfoRequest.parseFrom(body), header.getUin(), state));
        server.register(1516, (header, body, state) -> reports(ReportProto.Request.parseFrom(body), header.getUin(), state));
        server.register(1513, (header, body, state) -> tasks(FollowProto.Request.parseFrom(body), header.getUin(), state));
    }

    /**
     * The account service: 1 sign-up (by name, or by phone with its text message code), 3 sends a code to a phone for an
     * AreaType, 5 checks one (102 binds the phone), 7 log-in, 9 a new password (by the old one, or by the code sent to the
     * phone), 13 the user's profile, 15 (search 103) log-out, 23 changes the profile.
     */
    private static Cmd1205Proto.Response account(AccountGameProto.Request request, long uin, ServerState state) {
        // Error paths set result and message on this same builder, so a refusal replaces the 0
        // success result.
        Cmd1205Proto.Response.Builder out = Cmd1205Proto.Response.newBuilder().setResult(0);
        // May be null when the header names no known user; the log-in case replaces it with the
        // account it names.
        ServerState.User user = state.users.get(uin);
        switch (request.getType()) {
            case 1:
                return signUp(request.getBasicProfileRequest(), state, out);
            case 3: {
                AccountGameProto.AreaQueryRequest ask = request.getAreaQueryRequest();
                // A code is sent only when phoneRefused finds nothing wrong; otherwise no code
                // exists to check later.
                Cmd1205Proto.Response refused = phoneRefused(ask.getCityId(), ask.getAreaType().getNumber(), user, state, out);
                if (refused != null) {
                    return refused;
                }
                state.sendCode(ask.getCityId(), ask.getAreaType().getNumber());
                return out.build();
            }
            case 5:
                return checkCode(request.getAddressRequest(), user, state, out);
            case 7: {
                AccountGameProto.BasicProfileRequest profile = request.getBasicProfileRequest();
                // Looked up by account name (nickname), not by the header. An unknown account
                // leaves expected null and gets the same answer as a wrong password.
                user = state.findByAccount(profile.getNickname());
                String expected = user == null ? null
                        : "salt".equals(profile.getExtraData()) ? Commands.md5(user.password + user.salt) : user.password;
                if (expected == null || !expected.equals(profile.getSignature())) {
                    return out.setResult(WRONG_PASSWORD).setErrMsg("Wrong account or password").build();
                }
                // registered reads user.loginKey after logIn, so the answer carries whatever key
                // logIn leaves on the user.
                state.logIn(user);
                return out.setRegisterRes(registered(user)).build();
            }
            case 9:
                return newPassword(request.getModifyRequest(), user, state, out);
            case 13:
                // With no logged-in user, the answer is a plain success with no profile.
                if (user != null) {
                    out.setUserBaseInfo(AccountGameProto.UserBaseInfo.newBuilder()
                            .setUserName(user.account)
                            .setNickName(user.nickname)
                            .setPhoneNum(user.phone)
                            .setRealName(user.realName)
                            .setRealId(user.realId)
                            .setHeadImg(AccountGameProto.HeadImg.newBuilder().setChecksum(user.headChecksum)));
                }
                return out.build();
            case 15:
                // search 103 is the log-out: the user's log-in key stops working
                if (request.getSearchRequest().getSearchType() != 103) {
                    return null;
                }
                // Only a keyword equal to the header user's account logs out. Any other keyword
                // still gets a success answer but changes nothing.
                if (user != null && user.account.equals(request.getSearchRequest().getKeyword())) {
                    user.loginKey = "";
                }
                return out.build();
            case 23:
                return changeProfile(request.getProfileRequest(), user, out);
            default:
                return null;
        }
    }

    /** A new user: by name (nickname and password), or by phone (city_id the phone, birth_date its code). */
    private static Cmd1205Proto.Response signUp(AccountGameProto.BasicProfileRequest profile, ServerState state,
                                                Cmd1205Proto.Response.Builder out) {
        // The phone travels in city_id. An empty phone means sign-up by name.
        String phone = profile.getCityId();
        ServerState.User user;
        if (phone.isEmpty()) {
            // An empty name is refused with the same code as a name already taken.
            if (profile.getNickname().isEmpty() || state.findByAccount(profile.getNickname()) != null) {
                return out.setResult(ACCOUNT_TAKEN).setErrMsg("This account already exists").build();
            }
            // The signature becomes the password, which is what the log-in case compares the
            // signature with.
            user = state.signUp(profile.getNickname(), profile.getSignature());
            return out.setRegisterRes(registered(user)).build();
        }
        // Sign-up codes are of type 101 and are checked with no logged-in user.
        Cmd1205Proto.Response refused = codeRefused(phone, 101, profile.getBirthDate(), null, state, out);
        if (refused != null) {
            return refused;
        }
        // The code is dropped before the account is made, so it cannot sign up a second account.
        state.dropCode(phone);
        // A phone account gets the phone as both its name and its phone. That is why phoneRefused
        // checks findByAccount as well as byPhone for 101 and 102.
        user = state.signUp(phone, profile.getSignature());
        user.phone = phone;
        return out.setRegisterRes(registered(user)).build();
    }

    /**
     * Why a code for type may not go to the phone: none given; 101 sign-up and 102 bind need a phone no account has (and
     * 102 a logged-in user); 103 reset password and 105 check the bound phone need the account that has it.
     */
    private static Cmd1205Proto.Response phoneRefused(String phone, int type, ServerState.User user, ServerState state,
                                                      Cmd1205Proto.Response.Builder out) {
        // byPhone never matches an empty phone, so computing the owner before the empty check
        // returns null for that case.
        ServerState.User owner = byPhone(state, phone);
        if (phone.isEmpty()) {
            return out.setResult(REFUSED).setErrMsg("No phone number").build();
        }
        if (type == 102 && user == null) {
            return out.setResult(LOG_IN_AGAIN).setErrMsg("请先登录").build();
        }
        // 101 and 102 are refused when the phone is already an account's phone or an account's
        // name.
        if ((type == 101 || type == 102) && (owner != null || state.findByAccount(phone) != null)) {
            return out.setResult(PHONE_TAKEN).setErrMsg("This phone has an account already").build();
        }
        // && binds tighter than ||. A 103 needs some account with the phone, and a 105 needs the
        // phone to belong to the logged-in user. For example, a 105 for another user's phone gets
        // NO_SUCH_PHONE. Types other than 101, 102, 103 and 105 pass every check.
        if (type == 103 && owner == null || type == 105 && (owner == null || owner != user)) {
            return out.setResult(NO_SUCH_PHONE).setErrMsg("No account has this phone").build();
        }
        return null;
    }

    /** Why the code may not be taken: phoneRefused, or it is not the one sent to the phone for type. */
    private static Cmd1205Proto.Response codeRefused(String phone, int type, String code, ServerState.User user,
                                                     ServerState state, Cmd1205Proto.Response.Builder out) {
        Cmd1205Proto.Response refused = phoneRefused(phone, type, user, state, out);
        // The code is compared only once the phone passed, so a refused phone always reports the
        // phone problem, never a wrong code.
        if (refused == null && !state.codeChecks(phone, type, code)) {
            refused = out.setResult(WRONG_CODE).setErrMsg("验证码错误").build();
        }
        return refused;
    }

    /** Checks the code sent to the phone; 102 then binds the phone to the user, 101 and 103 keep it for the next step. */
    private static Cmd1205Proto.Response checkCode(AccountGameProto.AddressRequest check, ServerState.User user,
                                                   ServerState state, Cmd1205Proto.Response.Builder out) {
        String phone = check.getCityId();
        int type = check.getAreaType().getNumber();
        Cmd1205Proto.Response refused = codeRefused(phone, type, check.getExtraId(), user, state, out);
        if (refused != null) {
            return refused;
        }
        // user is never null here, because phoneRefused refuses a 102 without a logged-in user.
        if (type == 102) {
            // an account named by its phone follows the phone, as the app does
            if (user.account.equals(user.phone)) {
                user.account = phone;
            }
            user.phone = phone;
        }
        // Codes of 101 and 103 stay stored, because signUp and newPassword check them again before
        // they drop them.
        if (type == 102 || type == 105) {
            state.dropCode(phone);
        }
        return out.build();
    }

    /**
     * A new password (field_name): checked by the user's old password (value), or, sent without a log-in, by the code
     * for 103 (extra_value) sent to the phone (extra_name) of the account.
     */
    private static Cmd1205Proto.Response newPassword(AccountGameProto.ModifyRequest change, ServerState.User user,
                                                     ServerState state, Cmd1205Proto.Response.Builder out) {
        String phone = change.getExtraName();
        // When a phone is given, the header's user is ignored. phoneRefused for 103 guarantees
        // that byPhone then finds an owner.
        if (!phone.isEmpty()) {
            Cmd1205Proto.Response refused = codeRefused(phone, 103, change.getExtraValue(), null, state, out);
            if (refused != null) {
                return refused;
            }
            state.dropCode(phone);
            user = byPhone(state, phone);
        } else if (user == null) {
            return out.setResult(LOG_IN_AGAIN).setErrMsg("请先登录").build();
        } else if (!user.password.equals(change.getValue())) {
            return out.setResult(WRONG_PASSWORD).setErrMsg("Wrong old password").build();
        }
        // The new password is stored exactly as sent.
        user.password = change.getFieldName();
        return out.build();
    }

    /**
     * Keeps what the mask names: 0x100 the nickname (text), 0x40 the head image (its checksum); the real-name form sends
     * mask 6 with the real name in nickname and the id number in signature.
     */
    private static Cmd1205Proto.Response changeProfile(AccountGameProto.ProfileRequest change, ServerState.User user,
                                                       Cmd1205Proto.Response.Builder out) {
        if (user == null) {
            return out.setResult(LOG_IN_AGAIN).setErrMsg("请先登录").build();
        }
        // The bits act independently. For example, mask 0x146 changes the nickname, the head image
        // and the real name together; either bit of 6 is enough for the real name.
        if ((change.getMask() & 0x100) != 0) {
            user.nickname = change.getText();
        }
        if ((change.getMask() & 0x40) != 0) {
            user.headChecksum = change.getImage().getMd5();
        }
        if ((change.getMask() & 6) != 0) {
            user.realName = change.getNickname();
            user.realId = change.getSignature();
        }
        return out.build();
    }

    /**
     * Scans every user and returns the first with that phone in the users map's iteration order;
     * an empty phone matches no one.
     */
    private static ServerState.User byPhone(ServerState state, String phone) {
        for (ServerState.User user : state.users.values()) {
            if (!phone.isEmpty() && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The answer's log-in info: uin, current log-in key and salt.
     */
    private static AccountGameProto.RegisterRes registered(ServerState.User user) {
        return AccountGameProto.RegisterRes.newBuilder()
                .setLoginInfo(AccountGameProto.LoginInfo.newBuilder()
                        .setUin(user.uin)
                        .setLoginKey(user.loginKey)
                        .setSalt(user.salt))
                .build();
    }

    /**
     * The message centre: 3 a page of the user's messages (flag 1: of the replies to the user's comments), 5 marks the
     * given messages read (none given and size 0: all of them).
     */
    private static Cmd1503Proto.Response messages(BookmarkProto.Request request, long uin, ServerState state) {
        Cmd1503Proto.Response.Builder out = Cmd1503Proto.Response.newBuilder().setResult(0);
        if (request.getType() == 3) {
            BookmarkProto.TypedRequest page = request.getTypedRequest();
            // Replies and messages are kept under separate property prefixes, reply and message.
            String kind = page.getFlag() == 1 ? "reply" : "message";
            List<Long> mine = new ArrayList<>();
            for (long id : newestFirst(state, kind)) {
                long to = Long.parseLong(state.get(kind, id, "uin", "0"));
                // A message stored with uin 0 goes to every user; a request with uin 0 sees none
                // at all.
                if (uin != 0 && (to == 0 || to == uin)) {
                    mine.add(id);
                }
            }
            MessageProtocol.MessageListData.Builder list = MessageProtocol.MessageListData.newBuilder();
            // game_type carries the page number and size the page size. A size of 0 or less
            // returns every message.
            for (long id : page(mine, page.getGameType(), page.getSize())) {
                list.addMessages(MessageBase.Message.newBuilder()
                        .setMsgId(id)
                        .setTitle(state.get(kind, id, "title"))
                        .setTitleTips(state.get(kind, id, "titleTips"))
                        .setContent(state.get(kind, id, "content"))
                        .setAuthor(state.get(kind, id, "author"))
                        .setTime(Long.parseLong(state.get(kind, id, "time", "0")))
                        .setRead(!state.get(kind, id, "read." + uin).isEmpty())
                        .addAllParam(state.get(kind, id, "picture").isEmpty() ? List.of() : List.of(state.get(kind, id, "picture")))
                        .setJumpInfo(BannerProto.BannerDataAttr.newBuilder()
                                .setDataType(Integer.parseInt(state.get(kind, id, "jumpType", "0")))));
            }
            return out.setMessageList(list).build();
        }
        if (request.getType() == 5) {
            BookmarkProto.ListRequest marks = request.getListRequest();
            // Only the message kind is marked, never replies. The list given names the ids to
            // mark. An empty list marks everything only when size is also 0; an empty list with
            // size 5 marks nothing.
            for (long id : state.ids("message")) {
                if (marks.getGameIdsList().contains(id) || marks.getGameIdsCount() == 0 && marks.getSize() == 0) {
                    // Written under the same message.<id>.read.<uin> key that type 3 reads the
                    // read flag from.
                    state.seed.setProperty("message." + id + ".read." + uin, "true");
                }
            }
            return out.build();
        }
        return null;
    }

    /** Comments: 3 posts the user's comment on a game, 7 a page of the user's comments, newest first. */
    private static Cmd1508Proto.Response comments(ForumInfoProto.ForumInfoRequest request, long uin, ServerState state) {
        Cmd1508Proto.Response.Builder out = Cmd1508Proto.Response.newBuilder().setResult(0);
        if (request.getRequestType() == 3) {
            ForumRequestProto.CommentRequest comment = request.getTypeRequest().getType();
            // Refuses content that is blank after trimming, and a game whose name is not in the
            // state.
            if (comment.getContent().trim().isEmpty() || state.get("game", comment.getGameId(), "name").isEmpty()) {
                return out.setResult(REFUSED).setErrMsg("No such game or empty comment").build();
            }
            // add also stamps the time, which the newest-first order sorts on.
            add(state, "comment", "uin", String.valueOf(uin), "game", String.valueOf(comment.getGameId()),
                    "content", comment.getContent());
            return out.build();
        }
        if (request.getRequestType() == 7) {
            List<Long> mine = new ArrayList<>();
            for (long id : newestFirst(state, "comment")) {
                if (state.get("comment", id, "uin").equals(String.valueOf(uin))) {
                    mine.add(id);
                }
            }
            CommentProtocol.CommentListData.Builder list = CommentProtocol.CommentListData.newBuilder();
            // offset is used as a page number, multiplied by the page size. Offset 1 with page
            // size 10 gives comments 10 to 19.
            for (long id : page(mine, request.getPageRequest().getOffset(), request.getPageRequest().getPageSize())) {
                list.addComments(CommentBase.Comment.newBuilder()
                        .setTarget(CommentBase.Target.newBuilder()
                                .setName(state.get("game", Long.parseLong(state.get("comment", id, "game")), "name")))
                        .setAuthor(state.get("comment", id, "content"))
                        .setTime(Long.parseLong(state.get("comment", id, "time"))));
            }
            return out.setCommentListData(list).build();
        }
        return null;
    }

    /** Discount reports: 3 files the user's report (state 1, unprocessed), 1 a page of the user's reports. */
    private static Cmd1516Proto.Response reports(ReportProto.Request request, long uin, ServerState state) {
        Cmd1516Proto.Response.Builder out = Cmd1516Proto.Response.newBuilder().setResult(0);
        if (request.getType() == 3) {
            ReportProto.ReportData report = request.getSubscribeRequest().getTarget();
            // Refused with no message when there is no user or when the game or app name is empty.
            if (uin == 0 || report.getGameName().isEmpty() || report.getAppName().isEmpty()) {
                return out.setResult(REFUSED).build();
            }
            // Example content: game Game, app App, discounts 8 and 9 give "Game @ App: 8 / 9".
            add(state, "report", "uin", String.valueOf(uin), "content", report.getGameName() + " @ " + report.getAppName()
                    + ": " + report.getFirstDiscount() + " / " + report.getRenewalsDiscount(), "state", "1",
                    "appName", report.getAppName(), "gameName", report.getGameName(), "firstDiscount", report.getFirstDiscount(),
                    "renewalsDiscount", report.getRenewalsDiscount(), "phoneNum", report.getPhoneNum());
            return out.build();
        }
        if (request.getType() == 1) {
            List<Long> mine = new ArrayList<>();
            for (long id : newestFirst(state, "report")) {
                if (state.get("report", id, "uin").equals(String.valueOf(uin))) {
                    mine.add(id);
                }
            }
            ReportProto.ReportListResponse.Builder list = ReportProto.ReportListResponse.newBuilder();
            // target_type carries the page, action the page size
            for (long id : page(mine, request.getTargetReport().getTargetType(), request.getTargetReport().getAction())) {
                list.addReports(ReportProto.ReportData.newBuilder()
                        .setContent(state.get("report", id, "content"))
                        .setAppName(state.get("report", id, "appName"))
                        .setGameName(state.get("report", id, "gameName"))
                        .setFirstDiscount(state.get("report", id, "firstDiscount"))
                        .setRenewalsDiscount(state.get("report", id, "renewalsDiscount"))
                        .setPhoneNum(state.get("report", id, "phoneNum"))
                        .setReportTime(Long.parseLong(state.get("report", id, "time")))
                        .setState(Integer.parseInt(state.get("report", id, "state"))));
            }
            return out.setReportListResponse(list).build();
        }
        return null;
    }

    /** Try-play tasks: 5 a page of tasks with the user's status, 7 takes a task or claims its reward. */
    private static Cmd1513Proto.Response tasks(FollowProto.Request request, long uin, ServerState state) {
        Cmd1513Proto.Response.Builder out = Cmd1513Proto.Response.newBuilder().setResult(0);
        if (request.getType() == 5) {
            List<Long> ids = new ArrayList<>();
            // Tasks are listed in the order state.ids returns them, not newest first.
            for (long id : state.ids("task")) {
                ids.add(id);
            }
            TaskProto.TaskListResponse.Builder list = TaskProto.TaskListResponse.newBuilder();
            for (long id : page(ids, request.getPageRequest().getPage(), request.getPageRequest().getSize())) {
                list.addTask(TaskProto.TaskInfo.newBuilder()
                        .setTaskId(id)
                        .setType(2)
                        .setTitle(state.get("task", id, "title"))
                        .setCoin(Float.parseFloat(state.get("task", id, "coin", "0")))
                        .setRemainCount(Integer.parseInt(state.get("task", id, "remain", "0")))
                        .setTotalCount(Integer.parseInt(state.get("task", id, "total", "0")))
                        .setTotalNum(Integer.parseInt(state.get("task", id, "total", "0")))
                        .setStatus(taskStatus(state, id, uin))
                        .setExpireTime(Long.parseLong(state.get("task", id, "expire", "0")))
                        .setGame(Commands.game(state, Long.parseLong(state.get("task", id, "game")))));
            }
            return out.setTaskListResponse(list).build();
        }
        if (request.getType() == 7) {
            // The task id travels in relation_request's uin field; the acting user comes from the
            // header.
            long id = request.getRelationRequest().getUin();
            // Read before the existence check. For an unknown task these default to status 4 and
            // remain 0, but the task is refused first.
            int status = taskStatus(state, id, uin);
            int remain = Integer.parseInt(state.get("task", id, "remain", "0"));
            if (state.get("task", id, "title").isEmpty() || uin == 0) {
                return out.setResult(REFUSED).setMsg("No such task").build();
            }
            if (request.getRelationRequest().getYourRelation()
                    == TaskProto.LiuLiuXTaskTaskOperationType.LiuLiuXTaskTaskOperationType_GotTryPlayTask) {
                // Only statuses 0 and 4 may take the task. Taking it lowers remain by one (3
                // becomes 2) and sets the user's status to 1.
                if (status != 0 && status != 4) {
                    return out.setResult(REFUSED).setMsg("Task already taken").build();
                }
                if (remain <= 0) {
                    return out.setResult(TASK_NONE_LEFT).setMsg("No task left").build();
                }
                state.seed.setProperty("task." + id + ".remain", String.valueOf(remain - 1));
                state.seed.setProperty("task." + id + ".status." + uin, "1");
                return out.build();
            }
            // Any other operation claims the reward, which only status 2 allows; the claim moves
            // it to 3.
            if (status != 2) {
                return out.setResult(REFUSED).setMsg("No reward to claim").build();
            }
            state.seed.setProperty("task." + id + ".status." + uin, "3");
            return out.build();
        }
        return null;
    }

    private static int taskStatus(ServerState state, long id, long uin) {
        return Integer.parseInt(state.get("task", id, "status." + uin, "4"));
    }

    /** Adds a thing of the kind with the next free id, the given fields and the time now (seconds). */
    private static void add(ServerState state, String kind, String... fields) {
        // Reading the last id and writing the new fields both happen under the state's lock, so
        // two adds on that lock cannot take the same id.
        synchronized (state) {
            long[] ids = state.ids(kind);
            // The first item of a kind gets 801; after that, one past the last id that ids
            // returns. For example, 801 and 802 lead to 803.
            long id = ids.length == 0 ? 801 : ids[ids.length - 1] + 1;
            // fields alternates name and value; an odd count throws at the last name.
            for (int i = 0; i < fields.length; i += 2) {
                state.seed.setProperty(kind + "." + id + "." + fields[i], fields[i + 1]);
            }
            // Written last, so it replaces any time field passed in fields.
            state.seed.setProperty(kind + "." + id + ".time", String.valueOf(System.currentTimeMillis() / 1000));
        }
    }

    /** The ids of a kind, the newest (latest time, then highest id) first. */
    static List<Long> newestFirst(ServerState state, String kind) {
        List<Long> ids = new ArrayList<>();
        for (long id : state.ids(kind)) {
            ids.add(id);
        }
        // An item with no time counts as 0 and sorts last. Example: 801 at time 100, 802 at time
        // 100 and 803 at time 90 come out as 802, 801, 803.
        ids.sort((a, b) -> {
            int byTime = Long.compare(Long.parseLong(state.get(kind, b, "time", "0")), Long.parseLong(state.get(kind, a, "time", "0")));
            return byTime != 0 ? byTime : Long.compare(b, a);
        });
        return ids;
    }

    /** Page number page (from 0) of size items; a size of 0 or less is the whole list. */
    private static List<Long> page(List<Long> all, int page, int size) {
        if (size <= 0) {
            return all;
        }
        // A negative page counts as page 0, and a page past the end is empty. With 25 items and
        // size 10, page 2 gives items 20 to 24 and page 3 gives none. The result is a view of the
        // list passed in.
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
